/*
 * Passes through CalbefenPlatform.loginCallback to the game. That method reads only the ticket,
 * and only when the login succeeded, to make it the ticket for later requests.
 */
package cn.calbefen.middleware.model;

/**
 * 登录结果，回调给游戏
 */
public class LoginResult {
	private Long userId;
	private String ticket;
	private String userName;
	private String msg;

	public LoginResult() {
	}

	public LoginResult(Long userId, String ticket, String userName, String msg) {
		this.userId = userId;
		this.ticket = ticket;
		this.userName = userName;
		this.msg = msg;
	}

	public String getTicket() {
		return ticket;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

/*
 * Keeps the channel's login flag and user in one process-wide instance. The state outlives any one
 * Activity, which is why Demo clears the flag before each run.
 */
package cn.calbefen.middleware.yijie.util;

import com.snowfish.cn.ganga.helper.SFOnlineUser;

/**
 * 易接登录状态
 */
public class LoginHelper {
	private static final LoginHelper INSTANCE = new LoginHelper();
	private boolean login;
	private SFOnlineUser onlineUser;

	public static LoginHelper instance() {
		return INSTANCE;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setOnlineUser(SFOnlineUser onlineUser) {
		this.onlineUser = onlineUser;
	}
}

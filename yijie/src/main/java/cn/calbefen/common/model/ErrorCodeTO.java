/*
 * Holds a server error's text, which Jackson writes straight into the private field because the
 * class has no setter.
 */
package cn.calbefen.common.model;

/**
 * 服务器返回的错误
 */
public class ErrorCodeTO {
	private String msg;

	public String getMsg() {
		return msg;
	}
}

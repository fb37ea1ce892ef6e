/*
 * Wraps the exception behind a failed server request for JoyCallbackHandler.onFailure.
 */
package cn.calbefen.common;

/**
 * 服务器请求失败
 */
public class JoyCallbackException extends Exception {
	public JoyCallbackException(String message, Throwable cause) {
		super(message, cause);
	}
}

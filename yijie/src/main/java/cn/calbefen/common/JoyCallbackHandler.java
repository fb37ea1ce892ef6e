/*
 * HttpUtil passes it either the response body with status 200 or a JoyCallbackException.
 */
package cn.calbefen.common;

/**
 * 服务器请求的回调，在主线程调用
 */
public interface JoyCallbackHandler {
	void onSuccess(String rspContent, int statusCode);

	void onFailure(JoyCallbackException exp);
}

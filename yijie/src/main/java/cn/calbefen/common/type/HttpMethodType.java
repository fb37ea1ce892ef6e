/*
 * HttpUtil passes its name() to HttpURLConnection.setRequestMethod.
 */
package cn.calbefen.common.type;

/**
 * HTTP请求方法
 */
public enum HttpMethodType {
	POST
}

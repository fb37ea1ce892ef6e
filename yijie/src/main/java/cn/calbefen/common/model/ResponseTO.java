/*
 * Generic reply read through ClientUtil.getResponseTO, whose mapper fills these private fields
 * without setters and skips keys it does not know.
 */
package cn.calbefen.common.model;

/**
 * 服务器返回的JSON：是否成功、业务结果、ticket和错误
 */
public class ResponseTO<T> {
	private boolean success;
	private T businessResult;
	private String ticket;
	private ErrorCodeTO errorCode;

	public boolean isSuccess() {
		return success;
	}

	public T getBusinessResult() {
		return businessResult;
	}

	public String getTicket() {
		return ticket;
	}

	public ErrorCodeTO getErrorCode() {
		return errorCode;
	}
}

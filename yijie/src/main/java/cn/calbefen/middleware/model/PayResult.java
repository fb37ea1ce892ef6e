/*
 * Given to CalbefenPlatform.payCallback, which only logs orderId and msg. A field that was never
 * set is logged as the text "null".
 */
package cn.calbefen.middleware.model;

/**
 * 支付结果
 */
public class PayResult {
	private String orderId;
	private String msg;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

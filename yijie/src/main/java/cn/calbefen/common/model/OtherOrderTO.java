/*
 * Carries a third-party order both ways: OpenApiService.createOtherOrder turns the four settable
 * fields into form values, and the order read back from the server also holds orderId.
 */
package cn.calbefen.common.model;

/**
 * 第三方渠道订单，发给服务器创建，服务器返回带订单号的订单
 */
public class OtherOrderTO {
	private Long gameServerId;
	private String extInfo;
	private Integer amount;
	private PayChannelType payChannel;
	/**
	 * Has no setter, so it is filled only by a reader that writes private fields directly, as
	 * ClientUtil's mapper does.
	 */
	private String orderId;

	public Long getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(Long gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public PayChannelType getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(PayChannelType payChannel) {
		this.payChannel = payChannel;
	}

	public String getOrderId() {
		return orderId;
	}
}

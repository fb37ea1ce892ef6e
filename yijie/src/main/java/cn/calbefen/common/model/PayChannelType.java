/*
 * Its name(), YIJIE, is sent as the payChannel form value.
 */
package cn.calbefen.common.model;

/**
 * 支付渠道
 */
public enum PayChannelType {
	YIJIE
}

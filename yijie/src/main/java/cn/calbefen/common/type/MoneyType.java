/*
 * CalbefenPlatform.pay hands it to the channel unchanged.
 */
package cn.calbefen.common.type;

/**
 * 币种
 */
public enum MoneyType {
	CNY
}

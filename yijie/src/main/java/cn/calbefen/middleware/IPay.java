/*
 * Payment part of ThirdChannelApi; CalbefenPlatform.pay passes every argument to it unchanged and
 * in the same order.
 */
package cn.calbefen.middleware;

import cn.calbefen.common.type.MoneyType;

import java.util.Map;

/**
 * 渠道支付接口
 */
public interface IPay {
	void pay(String serverId, String serverName, String callbackInfo, Integer goodsCount,
			MoneyType moneyType, Integer exchangeRate, String goodsItemId, String roleId, String roleName,
			String roleGrade, String viplevel, String guildName, String balance, Map<String, String> otherParams);
}

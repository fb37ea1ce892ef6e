/*
 * Implemented by the class named channelApi in the config. CalbefenPlatform creates that class by
 * reflection through its no-argument constructor, then forwards each game call to it.
 */
package cn.calbefen.middleware;

import android.app.Activity;

import cn.calbefen.common.type.MoneyType;

import java.util.Map;

/**
 * 渠道实现的接口，CalbefenPlatform把游戏的调用转给它
 */
public interface ThirdChannelApi extends IPay {
	/**
	 * Called once at the end of CalbefenPlatform.init, after the config and the activity listener
	 * are in place.
	 */
	void init(Activity ctx);

	boolean hasSplash();

	void splash();

	void login();

	void logout();

	void switchAccount();

	boolean hasUserCenter();

	void userCenter();

	void exit();

	void uploadGameData(String serverId, String serverName, String roleId, String roleName,
			String roleGrade, String guildName, String viplevel, String balance, Map<String, String> otherParams);

	void createRole(String roleId, String roleName, String roleGrade, String serverId, String serverName,
			String balance, String viplevel, String guildName, String rolePowerRankTime, String partyRankTime);

	void levelUpRole(String roleId, String roleName, String roleGrade, String serverId, String serverName,
			String balance, String viplevel, String guildName, String rolePowerRankTime, String partyRankTime);

	void loginGameServer(String roleId, String roleName, String roleGrade, String serverId, String serverName,
			String balance, String viplevel, String guildName, String rolePowerRankTime, String partyRankTime);
}

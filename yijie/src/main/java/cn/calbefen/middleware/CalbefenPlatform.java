/*
 * Acts as the one process-wide entry point between the game and a single channel. init loads the
 * config and uses reflection to build the channel and the activity listener from the class names
 * under channelApi and activityListener, then starts the channel. Game calls such as login or pay
 * go straight to the channel, and the *Callback methods pass results on to the callbacks the game
 * registered. Lifecycle calls go to the activity listener. Two overloads instead report role
 * creation and server entry straight to the platform server.
 */
package cn.calbefen.middleware;

import android.app.Activity;
import android.content.Intent;

import cn.calbefen.common.service.OpenApiService;
import cn.calbefen.common.type.MoneyType;
import cn.calbefen.common.util.ClientUtil;
import cn.calbefen.common.util.Logger;
import cn.calbefen.middleware.model.LoginResult;
import cn.calbefen.middleware.model.PayResult;

import java.util.Map;

/**
 * 平台入口：保存环境、回调和配置，把游戏的调用和Activity生命周期转给配置里的渠道
 */
public class CalbefenPlatform {
	private static final CalbefenPlatform INSTANCE = new CalbefenPlatform();

	/**
	 * Must be set before init, because ClientUtil builds its config keys from it, and the channel
	 * classes read those keys while they are built.
	 */
	private EnvironmentType environment;
	private CalbefenCallback<String> initCallback;
	private CalbefenCallback<LoginResult> loginCallback;
	private CalbefenCallback<String> logoutCallback;
	private CalbefenCallback<String> exitCallback;
	private Activity context;
	private ConfigData configData;
	private Preferences preferences;
	private ThirdChannelApi channel;
	private ActivityCallbackAdapter activityListener;

	public static CalbefenPlatform getInstance() {
		return INSTANCE;
	}

	/**
	 * The config is loaded before the channel classes are created, since they read the service URL
	 * and pay domain while they are built.
	 */
	public void init(Activity activity) {
		context = activity;
		configData = ConfigData.load(activity);
		preferences = new Preferences(activity);
		try {
			// A missing class or constructor is rethrown below as IllegalStateException. A class
			// that does not implement the interface fails the cast with ClassCastException
			// instead.
			channel = (ThirdChannelApi) Class.forName(configData.getProperty("channelApi")).getDeclaredConstructor()
					.newInstance();
			activityListener = (ActivityCallbackAdapter) Class.forName(configData.getProperty("activityListener"))
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("channel classes in " + ConfigData.FILE_NAME + " cannot be created", e);
		}
		// Called last, so the channel is started only after both reflective creations have
		// succeeded.
		channel.init(activity);
	}

	public void setEnvironment(EnvironmentType environment) {
		this.environment = environment;
	}

	public EnvironmentType getEnvironment() {
		return environment;
	}

	public void setInitCallback(CalbefenCallback<String> initCallback) {
		this.initCallback = initCallback;
	}

	public void setLoginCallback(CalbefenCallback<LoginResult> loginCallback) {
		this.loginCallback = loginCallback;
	}

	public void setLogoutCallback(CalbefenCallback<String> logoutCallback) {
		this.logoutCallback = logoutCallback;
	}

	public void setExitCallback(CalbefenCallback<String> exitCallback) {
		this.exitCallback = exitCallback;
	}

	public Activity getContext() {
		return context;
	}

	public ConfigData getConfigData() {
		return configData;
	}

	public Preferences getPreferences() {
		return preferences;
	}

	public boolean hasSplash() {
		// Every channel call needs init first, because channel stays null until then.
		return channel.hasSplash();
	}

	public void splash() {
		channel.splash();
	}

	public boolean hasUserCenter() {
		return channel.hasUserCenter();
	}

	public void userCenter() {
		channel.userCenter();
	}

	public void login() {
		channel.login();
	}

	public void logout() {
		channel.logout();
	}

	public void switchAccount() {
		channel.switchAccount();
	}

	public void exit() {
		channel.exit();
	}

	public void pay(String serverId, String serverName, String callbackInfo, Integer goodsCount,
			MoneyType moneyType, Integer exchangeRate, String goodsItemId, String roleId, String roleName,
			String roleGrade, String viplevel, String guildName, String balance, Map<String, String> otherParams) {
		channel.pay(serverId, serverName, callbackInfo, goodsCount, moneyType, exchangeRate, goodsItemId, roleId,
				roleName, roleGrade, viplevel, guildName, balance, otherParams);
	}

	public void uploadGameData(String serverId, String serverName, String roleId, String roleName,
			String roleGrade, String guildName, String viplevel, String balance, Map<String, String> otherParams) {
		channel.uploadGameData(serverId, serverName, roleId, roleName, roleGrade, guildName, viplevel, balance,
				otherParams);
	}

	public void createRole(String roleId, String roleName, String roleGrade, String serverId, String serverName,
			String balance, String viplevel, String guildName, String rolePowerRankTime, String partyRankTime) {
		channel.createRole(roleId, roleName, roleGrade, serverId, serverName, balance, viplevel, guildName,
				rolePowerRankTime, partyRankTime);
	}

	public void levelUpRole(String roleId, String roleName, String roleGrade, String serverId, String serverName,
			String balance, String viplevel, String guildName, String rolePowerRankTime, String partyRankTime) {
		channel.levelUpRole(roleId, roleName, roleGrade, serverId, serverName, balance, viplevel, guildName,
				rolePowerRankTime, partyRankTime);
	}

	public void loginGameServer(String roleId, String roleName, String roleGrade, String serverId,
			String serverName, String balance, String viplevel, String guildName, String rolePowerRankTime,
			String partyRankTime) {
		channel.loginGameServer(roleId, roleName, roleGrade, serverId, serverName, balance, viplevel, guildName,
				rolePowerRankTime, partyRankTime);
	}

	/** 创建角色后报告给平台服务器 */
	public void createRole(Long roleId, String roleName, Integer zoneId) {
		// Passes a null handler, so the server's reply or failure is only logged by HttpUtil and
		// never reaches the game.
		OpenApiService.getInstance(context).createRole(roleId, roleName, zoneId, null);
	}

	/** 进入游戏服务器后报告给平台服务器 */
	public void loginGameServer(Long zoneId) {
		OpenApiService.getInstance(context).loginGameServer(zoneId, null);
	}

	public void initCallback(String result, boolean isSuccess) {
		// The callback fields are used without a null check, so each setter must be called before
		// the matching report arrives.
		initCallback.callback(result, isSuccess);
	}

	/** 登录成功时保存ticket，之后的服务器请求都带上它 */
	public void loginCallback(LoginResult result, boolean isSuccess) {
		// Only a success replaces the ticket, so after a failed login later requests still carry
		// the previous ticket.
		if (isSuccess) {
			// Saved before the game's callback runs, so requests the game sends from inside that
			// callback already carry the new ticket.
			ClientUtil.setTicket(result.getTicket());
		}
		loginCallback.callback(result, isSuccess);
	}

	public void logoutCallback(String result, boolean isSuccess) {
		logoutCallback.callback(result, isSuccess);
	}

	public void exitCallback(String result, boolean isSuccess) {
		exitCallback.callback(result, isSuccess);
	}

	/** 游戏没有注册支付回调，结果只记日志 */
	public void payCallback(PayResult result, boolean isSuccess) {
		// result must not be null even on failure, since getMsg is called on it.
		Logger.i("payCallback:" + result.getMsg() + ";" + result.getOrderId() + ";" + isSuccess);
	}

	public void onPause() {
		// Lifecycle calls need init first, because activityListener stays null until then.
		activityListener.onPause();
	}

	public void onResume() {
		activityListener.onResume();
	}

	public void onRestart() {
		activityListener.onRestart();
	}

	public void onBackPressed() {
		activityListener.onBackPressed();
	}

	public void onStop() {
		activityListener.onStop();
	}

	public void onDestroy() {
		activityListener.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityListener.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityListener.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Stand-in for the Yijie channel SDK, a sign-in and billing service that is not rebuilt here.
 * Init answers "success"; login signs in one local user with a fresh token; charge answers unpaid
 * unless a test's own call has set it paid; exit has no exit dialog. Every call is logged.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";
	private static SFOnlineLoginListener loginListener;
	private static boolean paid = false;

	/** Only a test's own call may make the stand-in answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		Log.i(TAG, "onCreate");
		listener.onResponse("success", "init success");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		Log.i(TAG, "setLoginListener");
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		Log.i(TAG, "login " + customParams);
		String token = UUID.randomUUID().toString().replace("-", "");
		loginListener.onLoginSuccess(new SFOnlineUser("stub_product", "stub_channel", "stub_user", token), customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		Log.i(TAG, "logout " + customParams);
		loginListener.onLogout(customParams);
	}

	public static void charge(Activity activity, String itemName, int unitPrice, int count, String cbiArgs,
			String callbackUrl, SFOnlinePayResultListener listener) {
		Log.i(TAG, "charge itemName=" + itemName + " unitPrice=" + unitPrice + " count=" + count + " cbiArgs="
				+ cbiArgs + " callbackUrl=" + callbackUrl);
		if (paid) {
			listener.onSuccess("paid");
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		Log.i(TAG, "exit");
		listener.onNoExiterProvide();
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		Log.i(TAG, "setRoleData roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " zoneId=" + zoneId + " zoneName=" + zoneName);
	}

	public static void setData(Activity activity, String key, String value) {
		Log.i(TAG, "setData " + key + " " + value);
	}

	public static void extend(Activity activity, String data, Map<String, Object> parameters) {
		Log.i(TAG, "extend " + data + " " + parameters);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}

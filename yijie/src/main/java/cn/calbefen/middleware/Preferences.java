/*
 * Stores strings in the private preference file "calbefen". apply saves in the background, so a
 * value may not be on disk yet when put returns. Only classes in this package can create it, as
 * CalbefenPlatform.init does.
 */
package cn.calbefen.middleware;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台保存在SharedPreferences里的数据
 */
public class Preferences {
	private final SharedPreferences sharedPreferences;

	Preferences(Context ctx) {
		sharedPreferences = ctx.getSharedPreferences("calbefen", Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}
}

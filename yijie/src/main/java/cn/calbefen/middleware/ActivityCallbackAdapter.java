/*
 * CalbefenPlatform creates the subclass named by activityListener in the config and forwards
 * Activity lifecycle calls to it. A subclass overrides only the calls it needs.
 */
package cn.calbefen.middleware;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道接收Activity生命周期的基类，默认什么都不做
 */
public abstract class ActivityCallbackAdapter {
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onBackPressed() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}

/*
 * Wraps one ProgressDialog per Activity. The user cannot cancel it, so closeLodingDialog must be
 * called to remove it.
 */
package cn.calbefen.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 等待服务器返回时显示的对话框
 */
public class LoadingDialog {
	private final ProgressDialog dialog;

	public LoadingDialog(Activity ctx) {
		dialog = new ProgressDialog(ctx);
		dialog.setCancelable(false);
	}

	public void showLoadingDialog() {
		dialog.show();
	}

	public void closeLodingDialog() {
		dialog.dismiss();
	}
}

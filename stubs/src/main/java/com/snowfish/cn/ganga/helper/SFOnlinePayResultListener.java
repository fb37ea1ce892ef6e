/* Stand-in for the Yijie channel SDK (not the real SDK): only the members that the project calls. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String remain);

	void onFailed(String remain);

	void onOderNo(String orderNo);
}

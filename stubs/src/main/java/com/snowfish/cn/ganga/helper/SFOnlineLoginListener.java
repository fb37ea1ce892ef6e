/* Stand-in for the Yijie channel SDK (not the real SDK): only the members that the project calls. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String error, Object customParams);

	void onLogout(Object defaultParams);
}

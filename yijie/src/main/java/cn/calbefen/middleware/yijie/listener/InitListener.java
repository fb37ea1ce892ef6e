/*
 * Forwards the SDK's initialization result to the shared CalbefenPlatform as a success or failure
 * init callback.
 */
package cn.calbefen.middleware.yijie.listener;

import cn.calbefen.middleware.CalbefenPlatform;

import com.snowfish.cn.ganga.helper.SFOnlineInitListener;

public class InitListener implements SFOnlineInitListener {

	private  static CalbefenPlatform calbefen = CalbefenPlatform.getInstance();
	public InitListener() {
		super();
	}

	@Override
	public void onResponse(String tag, String message) {
		// Tags are compared case-insensitively; any tag other than success or fail produces no
		// callback.
		if (tag.equalsIgnoreCase("success")) {
			calbefen.initCallback(message, true);
		}else if(tag.equalsIgnoreCase("fail")){
			calbefen.initCallback(message, false);
		}
		return;

	}

}

package cn.calbefen.middleware.yijie.listener;

import android.content.Intent;

import cn.calbefen.middleware.ActivityCallbackAdapter;
import cn.calbefen.middleware.CalbefenPlatform;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

/**
 * Forwards activity lifecycle events to SFOnlineHelper using the platform's context.
 */
public class YijieActivityListener extends ActivityCallbackAdapter {
	private static CalbefenPlatform calbefen = CalbefenPlatform.getInstance();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStop() {
		SFOnlineHelper.onStop(calbefen.getContext());
	}

	@Override
	public void onDestroy() {
		SFOnlineHelper.onDestroy(calbefen.getContext());
	}

	@Override
	public void onResume() {
		SFOnlineHelper.onResume(calbefen.getContext());
	}

	@Override
	public void onPause() {
		SFOnlineHelper.onPause(calbefen.getContext());
	}

	@Override
	public void onRestart() {
		SFOnlineHelper.onRestart(calbefen.getContext());
	}

	@Override
	public void onBackPressed() {
		// Back press is handed to the SDK exit flow instead of finishing directly; the SDK decides
		// whether it shows its own exit prompt.
		SFOnlineHelper.exit(calbefen.getContext(), new SFOnlineExitListener() {

			@Override
			public void onSDKExit(boolean exist) {
				// The activity is finished only when the SDK reports true; otherwise the game
				// keeps running.
				if (exist) {
					calbefen.getContext().finish();
				}

			}

			@Override
			public void onNoExiterProvide() {
				// With no SDK exit prompt, the exit decision is passed to the game through
				// exitCallback.
				calbefen.exitCallback("success", true);
			}
		});
	}
}

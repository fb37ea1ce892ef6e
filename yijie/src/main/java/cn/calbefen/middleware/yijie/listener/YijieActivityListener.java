/*
 * Bridges the host activity's lifecycle callbacks into the SFOnlineHelper SDK. Each override logs
 * its entry, then either calls the matching SFOnlineHelper method or packs its arguments into a
 * HashMap keyed by parameter name and passes that to SFOnlineHelper.extend with the event name;
 * results, new intents and configuration changes take this second route. Every SDK call uses the
 * context held by the shared CalbefenPlatform singleton. The back-press path is the only route
 * back into the platform, and it reports exit through exitCallback.
 */
package cn.calbefen.middleware.yijie.listener;

import android.content.Intent;
import android.content.res.Configuration;

import cn.calbefen.common.util.Logger;
import cn.calbefen.middleware.ActivityCallbackAdapter;
import cn.calbefen.middleware.CalbefenPlatform;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.util.HashMap;

/**
 * Forwards activity lifecycle events to SFOnlineHelper using the platform's context.
 */
public class YijieActivityListener extends ActivityCallbackAdapter{
	
	/**
	 * Read once when the class loads, so every instance shares one platform object, but
	 * getContext() is called fresh in each callback, so a context set later is still picked up.
	 */
	private static CalbefenPlatform calbefen = CalbefenPlatform.getInstance();
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	Logger.e("YijieActivityListener onActivityResult() invoke....");
    	 // The map carries the raw arguments unchanged; a null data Intent is stored as null and
    	 // logs as the text null.
    	 HashMap<String, Object> parameters = new HashMap<String, Object>();
    	 parameters.put("requestCode", requestCode);
    	 parameters.put("resultCode", resultCode);
    	 parameters.put("data", data);
    	 Logger.e("onActivityResult params requestCode "+requestCode);
    	 Logger.e("onActivityResult params resultCode "+resultCode);
    	 Logger.e("onActivityResult params data "+data);
    	 SFOnlineHelper.extend(calbefen.getContext(),"onActivityResult", parameters);
    }
    
	@Override
    public void onStop(){
    	Logger.e("YijieActivityListener onStop() invoke....");
    	SFOnlineHelper.onStop(calbefen.getContext());
    }
    
	@Override
    public void onDestroy() {
    	Logger.e("YijieActivityListener onDestroy() invoke....");
        SFOnlineHelper.onDestroy(calbefen.getContext());
    }
    
	@Override
    public void onResume() {
    	Logger.e("YijieActivityListener onResume() invoke....");
        SFOnlineHelper.onResume(calbefen.getContext());
    }
    
	@Override
    public void onPause() {
    	Logger.e("YijieActivityListener onPause() invoke....");
        SFOnlineHelper.onPause(calbefen.getContext());
    }
    
	@Override
    public void onRestart() {
    	Logger.e("YijieActivityListener onRestart() invoke....");
        SFOnlineHelper.onRestart(calbefen.getContext());
    }
	
	@Override
    public void onBackPressed() {
    	Logger.e("YijieActivityListener onBackPressed() invoke....");
    	// Back press is handed to the SDK exit flow instead of finishing directly; the SDK decides
    	// whether it shows its own exit prompt.
        SFOnlineHelper.exit(calbefen.getContext(), new SFOnlineExitListener() {
        	
            @Override
            public void onSDKExit(boolean confirmed) {
            	// When the player declines, nothing is reported, so the game keeps running and
            	// gets no exit callback.
            	if(confirmed){
	            	Logger.e("invoke xq onBackpressed() method,invoke yijie onSDKExit() method");
	            	// Same call as the no-prompt branch, so the game sees one identical outcome
	            	// whichever way exit is confirmed.
	            	calbefen.exitCallback("success",true);
            	}
            }       

        	@Override
        	public void onNoExiterProvide() {
        		// With no SDK exit prompt, the exit decision is passed to the game through
        		// exitCallback.
        		Logger.e("invoke xq onBackpressed() method,invoke yijie onNoExiterProvide() method");
        		calbefen.exitCallback("success",true);
        	}
        });
    }
    
	@Override
    public void onNewIntent(Intent newIntent) {        
    	Logger.e("YijieActivityListener onNewIntent() invoke....");
        // The event name and the map keys are plain strings, so the compiler does not check them
        // against what the SDK reads.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("intent", newIntent);
        SFOnlineHelper.extend(calbefen.getContext(),"onNewIntent", parameters);
        
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
    	Logger.e("YijieActivityListener onConfigurationChanged() invoke....");
        // A fresh map is built on every call, so no state carries over between configuration
        // changes.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("newConfig", newConfig);
        SFOnlineHelper.extend(calbefen.getContext(),"onConfigurationChanged", parameters);
    }
}

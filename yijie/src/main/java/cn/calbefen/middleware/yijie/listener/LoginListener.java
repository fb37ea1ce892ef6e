/*
 * Turns an SDK login into a platform login: onLoginSuccess stores the SDK user and posts its
 * product code, channel, channel user id and token to the server check URL, and the asynchronous
 * HTTP reply comes back through onSuccess or onFailure. Every outcome, including an SDK login
 * failure, ends in doCallback, which reports to CalbefenPlatform and copies the login flag into
 * the shared LoginHelper. Logout clears the helper state and asks OpenApiService to end the server
 * session, reporting through logoutCallback.
 */
package cn.calbefen.middleware.yijie.listener;

import cn.calbefen.common.JoyCallbackException;
import cn.calbefen.common.JoyCallbackHandler;
import cn.calbefen.common.model.ErrorCodeTO;
import cn.calbefen.common.model.ResponseTO;
import cn.calbefen.common.service.OpenApiService;
import cn.calbefen.common.type.HttpMethodType;
import cn.calbefen.common.util.ClientUtil;
import cn.calbefen.common.util.HttpUtil;
import cn.calbefen.common.util.Logger;
import cn.calbefen.middleware.CalbefenPlatform;
import cn.calbefen.middleware.model.LoginResult;
import cn.calbefen.middleware.yijie.util.LoginHelper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginListener implements SFOnlineLoginListener,JoyCallbackHandler{
	
	private LoginHelper helper = null;
	/**
	 * Built once per instance from the service base URL at construction time.
	 */
	private String CHECK_LOGIN_URL = ClientUtil.getServiceUrl()+"thirduser/yijie_check.html";
	private  CalbefenPlatform calbefen = CalbefenPlatform.getInstance();
	public LoginListener(){
		super();
		helper = LoginHelper.instance();
	}
	
	public void CheckLogin(SFOnlineUser user ){
		// When the helper is null no user can be stored, so login fails at once with an empty
		// result.
		if(helper == null){
			doCallback(new LoginResult(),false);
			return;
		}

		try {
			Map<String,String> params = new HashMap<String,String>();
	         params.put("app", user.getProductCode());//产品包
	         params.put("sdk",user.getChannelId()); //渠道
	         // The user id and token are URL-encoded, while the app and sdk values go in as they
	         // are.
	         params.put("uin", URLEncoder.encode(user.getChannelUserId(),"utf-8"));
	         params.put("sess", URLEncoder.encode(user.getToken(),"utf-8"));
	         
			HttpUtil.getInstance().httpAsynSend(CHECK_LOGIN_URL, HttpMethodType.POST, params, this);
		} catch (UnsupportedEncodingException e) {
			Logger.e("Calbefen CheckLogin ERROR:"+e.toString());
			LoginResult result = new LoginResult();
			result.setMsg(e.toString());
			doCallback(result,false);
		}
	}
	
	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		if(helper != null){
			 helper.setOnlineUser(user);
			 CheckLogin(user);
		 }
	}

	@Override
	public void onLoginFailed(String error, Object customParams) {
		LoginResult result = new LoginResult();
		result.setMsg(error);
		doCallback(result,false);
	}

	@Override
	public void onLogout(Object defaultParams) {
		if(helper != null){
			 helper.setOnlineUser(null);
			 helper.setLogin(false);
			 calbefenLogout();//退出
		 }
	 }

	@Override
	public void onSuccess(String rspContent, int statusCode) {
		ResponseTO<String> result = ClientUtil.getResponseTO(rspContent,new TypeReference<ResponseTO<String>>(){});
		if(result != null){
			
			if(result.isSuccess()){
				String userid = result.getBusinessResult();
				// The business result is the numeric user id as a string; a non-numeric value
				// makes Long.valueOf throw NumberFormatException.
				Long userId = Long.valueOf(userid);
				Logger.d("calbefen uid:"+userId+";");
				// Persists the id beyond this callback; it is rewritten from the Long, so a reply
				// of "007" is stored as "7".
				calbefen.getPreferences().put("userid",String.valueOf(userId));
				LoginResult lresult = new LoginResult(userId,result.getTicket(),null,"登录成功");
				doCallback(lresult,true);
			}else{
				LoginResult lresult = new LoginResult();
				ErrorCodeTO errorTO = result.getErrorCode();
				// Falls back to a generic message when the server sends no error code.
				lresult.setMsg(errorTO != null ? errorTO.getMsg() : "登录失败");
				doCallback(lresult,false);
			}
		}else{
			LoginResult lresult = new LoginResult();
			lresult.setMsg("未获取到数据");
			doCallback(lresult,false);
		}
		
	}


	@Override
	public void onFailure(JoyCallbackException exp) {
		LoginResult result = new LoginResult();
		result.setMsg("登陆失败");
		doCallback(result,false);
	}
	
	
	/**
	 * 退出，与joy2u服务器产生 ticket等访问
	 */
	public void calbefenLogout(){
		OpenApiService service = OpenApiService.getInstance(calbefen.getContext());
		service.logout(new JoyCallbackHandler(){

			@Override
			public void onSuccess(String rspContent, int statusCode) {
					// Clearing the ticket drops the local session before the caller is told that
					// logout succeeded.
					ClientUtil.setTicket("");
					//登出成功
					calbefen.logoutCallback("", true);
			}

			@Override
			public void onFailure(JoyCallbackException exp) {
				 calbefen.logoutCallback("", false);
			}
		});
	}
	
	public void doCallback(LoginResult result,boolean isSuccess){
		//回调给主程序
		calbefen.loginCallback(result, isSuccess);
		// Keeps the helper's login flag in step with what the platform was told.
		if(helper != null){
			 helper.setLogin(isSuccess);
		}
	}
}

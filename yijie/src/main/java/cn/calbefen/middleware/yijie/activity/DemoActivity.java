/*
 * Android demo screen that drives a platform SDK singleton through its login, payment, role and
 * account calls using fixed sample values. onCreate sets the environment and registers init,
 * login, logout and exit callbacks before calling init, then builds a vertical column of buttons
 * in code. Apart from login, user center and exit, the buttons start disabled. The login and
 * logout callbacks toggle them through buttonEnable, so their enabled state follows the callback
 * results. Each lifecycle override hands its event to the same SDK instance.
 */
package cn.calbefen.middleware.yijie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.calbefen.common.type.MoneyType;
import cn.calbefen.common.util.Logger;
import cn.calbefen.middleware.EnvironmentType;
import cn.calbefen.middleware.CalbefenCallback;
import cn.calbefen.middleware.CalbefenPlatform;
import cn.calbefen.middleware.model.LoginResult;

import java.util.HashMap;
import java.util.Map;

public class DemoActivity extends Activity {
	
	private Context ctx;
	
	/**
	 * Obtained once when the activity is constructed; every callback, listener and lifecycle
	 * forwarder below goes through this one instance.
	 */
	private CalbefenPlatform calbefen = CalbefenPlatform.getInstance();
	private Button selectServerBtn;
	private Button uploadGameDataBtn;
	private Button createRoleBtn;
	private Button levelUpRoleBtn;
	private Button logoutbtn;
	private Button payBtn = null;
	private Button switchAccountbtn = null;
	private Button userCenterBtn;
	private Button loginBtn;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		
		// Chosen before any callback is set or init runs.
		calbefen.setEnvironment(EnvironmentType.PROD);
		
		// All four callbacks are registered before init(this) further down, so they are already in
		// place when the SDK starts.
		calbefen.setInitCallback(new CalbefenCallback<String>() {									//自定义初始化回调函数
			public void callback(String result, boolean isSuccess) {
				Logger.i("initCallback:" + result + ";" + isSuccess);
			}
		});

		calbefen.setLoginCallback(new CalbefenCallback<LoginResult>() {								//自定义登录回调函数
			public void callback(LoginResult result, boolean isSuccess) {
				// Logged for both outcomes; the data upload and the button change below run only
				// on success.
				Logger.i("LoginCallback:" + result.getMsg() + ";" + isSuccess);
				if (isSuccess) {																//若登录成功，才提交游戏数据
					String zoneId = "101997";
					String zoneName = "TestServerName";
					String roleId = "122111afaa";
					String roleName = "roleName";
					String roleLevel = "2";
					String vipLevel = "1";
					String union = "趣派";
					String balance = "10";
					Map<String, String> otherParams = new HashMap<String, String>();
					// Argument order for uploadGameData puts union before vipLevel; pay below
					// takes vipLevel before union, so keep each call's order when editing the
					// values.
					calbefen.uploadGameData(zoneId, zoneName, roleId, roleName, roleLevel, union, vipLevel, balance, otherParams);
					// Passes true here, which enables the session buttons and disables login; a
					// failed login leaves the buttons as they were.
					buttonEnable(isSuccess);
				}
			}
		});

		calbefen.setLogoutCallback(new CalbefenCallback<String>() {									//自定义登出回调函数
			public void callback(String result, boolean isSuccess) {
				Logger.i("LogoutCallback:" + result + ";" + isSuccess);
				// Inverted on purpose: a successful logout (true) disables the session buttons and
				// re-enables login, while a failed logout (false) enables the session buttons and
				// leaves login disabled.
				buttonEnable(!isSuccess);
			}
		});

		calbefen.setExitCallback(new CalbefenCallback<String>() {										//自定义退出回调函数
			public void callback(String result, boolean isSuccess) {
				Logger.i("exitCallback:" + result + ";" + isSuccess);
				if (isSuccess) {
					// Closes the activity only when the SDK reports success; otherwise the screen
					// stays open.
					finish();
				}
			}
		});

		calbefen.init(this);
		// The splash runs only when the SDK reports it has one.
		if (calbefen.hasSplash()) {
			calbefen.splash();
		}
		
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView at the end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		// 初始化登录按钮
		loginBtn = new Button(this);
		loginBtn.setText("登陆");
		// Login stays enabled at start; buttonEnable flips it opposite to the session buttons.
		loginBtn.setOnClickListener(new LoginListener());
		loginBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化支付按钮
		payBtn = new Button(this);
		payBtn.setText("支付");
		payBtn.setOnClickListener(new PayListener());
		payBtn.setEnabled(false);								//设置初始不可点击
		payBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化选择服务器按钮
		selectServerBtn = new Button(this);
		selectServerBtn.setText("选择服务器");
		selectServerBtn.setEnabled(false);						//设置初始不可点击
		selectServerBtn.setOnClickListener(new SelectServerListener());
		selectServerBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化登出按钮
		logoutbtn = new Button(this);
		logoutbtn.setText("登出");
		logoutbtn.setEnabled(false);							//设置初始不可点击
		logoutbtn.setOnClickListener(new LogoutListener());
		logoutbtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化切换按钮
		switchAccountbtn = new Button(this);
		switchAccountbtn.setText("切换账户");
		switchAccountbtn.setEnabled(false);						//设置初始不可点击
		switchAccountbtn.setOnClickListener(new SwitchAccountListener());
		switchAccountbtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化用户中心按钮
		userCenterBtn = new Button(this);
		userCenterBtn.setText("用户中心");
		// Not disabled at start and not toggled by buttonEnable, so it stays clickable regardless
		// of login state.
		userCenterBtn.setOnClickListener(new UsercenterListener());
		userCenterBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化上传游戏数据按钮
		uploadGameDataBtn = new Button(this);
		uploadGameDataBtn.setText("提交数据");
		uploadGameDataBtn.setEnabled(false);					//设置初始不可点击
		uploadGameDataBtn.setOnClickListener(new UploadGamedataListener());
		uploadGameDataBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化创建角色按钮
		createRoleBtn = new Button(this);
		createRoleBtn.setText("创建角色");
		createRoleBtn.setEnabled(false);							//设置初始不可点击
		createRoleBtn.setOnClickListener(new CreateRoleListener());
		createRoleBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化角色升级按钮
		levelUpRoleBtn = new Button(this);
		levelUpRoleBtn.setText("角色升级");
		levelUpRoleBtn.setEnabled(false);						//设置初始不可点击
		levelUpRoleBtn.setOnClickListener(new LevelUpRoleListener());
		levelUpRoleBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		// 初始化退出按钮
		Button exitBtn = new Button(this);
		exitBtn.setText("退出");
		// Also outside buttonEnable, so exit can be requested whether or not a user is logged in.
		exitBtn.setOnClickListener(new ExitListener());
		exitBtn.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		layout.addView(loginBtn);
		layout.addView(logoutbtn);
		layout.addView(payBtn);
		layout.addView(switchAccountbtn);
		// The user center button is created every time but added to the layout only when the SDK
		// offers a user center.
		if (calbefen.hasUserCenter()) {
			layout.addView(userCenterBtn);
		}
		
		layout.addView(uploadGameDataBtn);
		layout.addView(selectServerBtn);
		layout.addView(createRoleBtn);
		layout.addView(levelUpRoleBtn);
		layout.addView(exitBtn);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
		// Sets the logged-out state in one place: session buttons off, login on, matching the
		// individual setEnabled(false) calls above.
		buttonEnable(false);
	}

	/**
	 * Toggles the seven session buttons together and sets login to the opposite value, so login is
	 * clickable exactly when the others are not. Example: buttonEnable(true) after login enables
	 * pay and logout and disables login.
	 */
	private void buttonEnable(boolean isEnable) {
		selectServerBtn.setEnabled(isEnable);
		payBtn.setEnabled(isEnable);
		logoutbtn.setEnabled(isEnable);
		uploadGameDataBtn.setEnabled(isEnable);
		createRoleBtn.setEnabled(isEnable);
		levelUpRoleBtn.setEnabled(isEnable);
		switchAccountbtn.setEnabled(isEnable);
		loginBtn.setEnabled(!isEnable);
	}
	
	/**
	 * 登录的Listener
	 */
	class LoginListener implements OnClickListener {

		public void onClick(View v) {
			// The result arrives asynchronously through the login callback registered in onCreate,
			// not as a return value.
			calbefen.login();
		}

	}
	
	/**
	 * 支付Listener
	 */
	class PayListener implements OnClickListener {

		public void onClick(View v) {
			String serverId = "120998";                //替换成游戏服务器Id
			String serverName = "TestServerName";      //替换成游戏服务器名   
			String extInfo="testExtInfo";
			// Amount, currency and exchange rate are passed to the SDK unchanged. This method does
			// not convert between them.
			Integer amount = 100;
			MoneyType moneyType = MoneyType.CNY;
			Integer exchangeRate = 2;
			String productName = "钻石";                 //替换成游戏道具名
			String roleId = "122111afaa";              //替换成游戏角色Id
			String roleName = "roleName";              //替换成游戏角色名
			String roleLevel = "2";
			String vipLevel = "1";
			String union = "趣派";
			String balance = "10";
			// Passes null for otherParams, whereas the login callback passes an empty map.
			Map<String, String> otherParams = null;
			// Argument order here is server, order details, role, then vipLevel before union,
			// balance and otherParams.
			calbefen.pay(serverId,serverName,extInfo,amount,moneyType,exchangeRate,productName,roleId, roleName, roleLevel, vipLevel, union, balance, otherParams);
		}
	}
	
	/**
	 * 登出Listener
	 */
	class LogoutListener implements OnClickListener {

		public void onClick(View v) {
			// Button state changes only when the logout callback reports back.
			calbefen.logout();
		}
	}
	
	/**
	 * 退出Listener
	 */
	class ExitListener implements OnClickListener {

		public void onClick(View v) {
			// The activity finishes only through the exit callback, and only when it reports
			// success.
			calbefen.exit();
		}
	}

	/**
	 * 进入服务器Listener
	 */
	class SelectServerListener implements OnClickListener {

		public void onClick(View v) {
			String roleId = "101997";
			String roleName = "猎人";
			String roleLevel = "100";
			String zoneId = "1";
			String zoneName = "阿狸一区";
			String balance = "0";
			String vip = "1";
			String partyName="无帮派";
			String roleCTime="21322222";
			String roleLevelMTime="54456556";
			// Takes the same ten arguments, in the same order, as createRole and levelUpRole
			// below.
			calbefen.loginGameServer(roleId, roleName, roleLevel, zoneId, zoneName, balance, vip,partyName,roleCTime,roleLevelMTime);
		}
	}
	/**
	 * 上传游戏数据
	 */
	class UploadGamedataListener implements OnClickListener {

		public void onClick(View v) {
			
			String zoneId = "101997";
			String zoneName = "TestServerName";
			String roleId = "122111afaa";
			String roleName = "roleName";
			String roleLevel = "2";
			String vipLevel = "1";
			String union = "趣派";
			String balance = "10";
			Map<String, String> otherParams = null;
			// Same call and sample values as the login callback, except that otherParams is null.
			calbefen.uploadGameData(zoneId, zoneName, roleId, roleName, roleLevel, union, vipLevel, balance, otherParams);
		}
	}
	
	/**
	 * 创建角色
	 */
	class CreateRoleListener implements OnClickListener {
		
		public void onClick(View v) {
			
			String roleId = "101997";
			String roleName = "猎人";
			String roleLevel = "100";
			String zoneId = "1";
			String zoneName = "阿狸一区";
			String balance = "0";
			String vip = "1";
			String partyName="无帮派";
			String roleCTime="21322222";
			String roleLevelMTime="54456556";
			// Same sample role values and argument order as the select-server listener.
			calbefen.createRole(roleId, roleName, roleLevel, zoneId, zoneName, balance, vip,partyName,roleCTime,roleLevelMTime);
		}
	}

	/**
	 * 角色升级
	 */
	class LevelUpRoleListener implements OnClickListener {
		
		public void onClick(View v) {		
			String roleId = "101997";
			String roleName = "猎人";
			String roleLevel = "100";
			String zoneId = "1";
			String zoneName = "阿狸一区";
			String balance = "0";
			String vip = "1";
			String partyName="无帮派";
			String roleCTime="21322222";
			String roleLevelMTime="54456556";
			// Again the same ten-argument order: role, zone, balance, vip, party name and the two
			// time strings.
			calbefen.levelUpRole(roleId, roleName, roleLevel, zoneId, zoneName, balance, vip,partyName,roleCTime,roleLevelMTime);
		}
	}
	
	/**
	 * 切换账号
	 */
	class SwitchAccountListener implements OnClickListener {

		public void onClick(View v) {
			calbefen.switchAccount();
		}
	}
	
	/**
	 * 用户中心
	 */
	class UsercenterListener implements OnClickListener {

		public void onClick(View v) {
			// Checked again at click time; the button is only in the layout when this is true, so
			// this is a second guard.
			if (calbefen.hasUserCenter()) {
				calbefen.userCenter();
			}
		}
	}
	
	/**
	 * Activity生命周期转发给平台SDK
	 */

	public void onPause() {
		// Pause and resume call the framework first and then the SDK; the forwarders further down
		// call the SDK first.
		super.onPause();
		calbefen.onPause();
	}

	public void onResume() {
		super.onResume();
		calbefen.onResume();
	}

	public void onRestart() {
		// The SDK is told before the framework restarts the activity.
		calbefen.onRestart();
		super.onRestart();
	}
	
	public void onBackPressed() {
		// super is not called, so the default back handling, which finishes the activity, does not
		// run; back presses are left entirely to the SDK.
		calbefen.onBackPressed();
	}

	public void onNewIntent(Intent intent) {
		// Lets the SDK see an intent delivered to this already-running activity before the
		// framework handles it.
		calbefen.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	public void onStop() {
		// SDK first, then the framework stop.
		calbefen.onStop();
		super.onStop();
	}


	public void onDestroy() {
		// The SDK is notified before the activity is torn down.
		calbefen.onDestroy();
		super.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code is passed to the SDK first, including results this demo never
		// requested, then to the framework.
		calbefen.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

package cn.calbefen.middleware.yijie;

import static cn.calbefen.middleware.yijie.Demo.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.calbefen.common.util.ClientUtil;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One test for each job of the demo, through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {
	/**
	 * Rebuilt before every test, so no button state, ticket or server record carries over from one
	 * test to the next.
	 */
	private Demo demo;

	@Before
	public void setUp() throws Exception {
		demo = new Demo();
	}

	@After
	public void tearDown() {
		// Each Demo starts its own server, so the server is stopped after every test, pass or
		// fail.
		demo.server.stop();
	}

	@Test
	public void startShowsLoggedOutButtonsAndLogsInit() {
		assertTrue(logged("initCallback:init success;true"));
		// The joined labels pin both the set of buttons and their order, so adding, renaming or
		// reordering a button fails this assertion.
		assertEquals("登陆 登出 支付 切换账户 提交数据 选择服务器 创建角色 角色升级 退出",
				demo.buttons().stream().map(b -> b.getText().toString()).collect(Collectors.joining(" ")));
		assertTrue(demo.isEnabled("登陆") && demo.isEnabled("退出"));
		assertFalse(demo.isEnabled("支付") || demo.isEnabled("登出"));
	}

	@Test
	public void loginChecksWithServerKeepsUserAndTicketAndEnablesGame() throws Exception {
		demo.tap("登陆");
		assertTrue(logged("LoginCallback:登录成功;true"));
		String check = demo.record("/thirduser/yijie_check.html");
		// The check record must hold both the server's user id 10001 and the ticket that
		// ClientUtil kept after login, which proves that the login sent the ticket it now stores.
		assertTrue(check, check.contains("\"businessResult\":\"10001\"") && check.contains(ClientUtil.getTicket()));
		// After login, the same user id 10001 is stored under "userid" in the "calbefen"
		// preferences.
		assertEquals("10001", demo.activity.getSharedPreferences("calbefen", 0).getString("userid", null));
		assertTrue(logged("setRoleData roleId=122111afaa"));
		assertTrue(demo.isEnabled("支付") && !demo.isEnabled("登陆"));
	}

	@Test
	public void logoutEndsTheServerSessionAndDisablesGame() throws Exception {
		demo.tap("登陆");
		String ticket = ClientUtil.getTicket();
		demo.tap("登出");
		assertTrue(logged("LogoutCallback:;true"));
		// The ticket is read before logout because logout clears it to "", and the logout request
		// must still carry the old value.
		assertTrue(demo.record("/user/logout.html").contains(ticket));
		assertEquals("", ClientUtil.getTicket());
		assertTrue(demo.isEnabled("登陆") && !demo.isEnabled("支付"));
	}

	@Test
	public void payCreatesOrderChargesAndReportsTheUnpaidOrder() throws Exception {
		demo.tap("登陆");
		demo.tap("支付");
		String order = demo.record("/order/create.html");
		// Pulls the digits out of "orderId":"…" in the create record, for example "10002". If the
		// pattern does not match, replaceAll returns the whole record, and the assertions below
		// then fail.
		String orderId = order.replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1");
		// The trailing space ends the order id, so a shorter id cannot match as a prefix of a
		// longer one.
		assertTrue(logged("charge itemName=钻石 unitPrice=100 count=1 cbiArgs=1001@3@" + orderId + " "));
		// The charge is not paid by default, so the toast reads "unpaid" and the order is then
		// reported through /order/error.html.
		assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("payCallback:unpaid;" + orderId + ";false"));
		assertTrue(demo.record("/order/error.html").contains("orderId=" + orderId));
	}

	@Test
	public void uploadGameDataSendsRoleDataToTheSdk() throws Exception {
		demo.tap("登陆");
		// Login already logged a setRoleData line, so the log is cleared to prove this line comes
		// from the upload tap itself.
		ShadowLog.clear();
		demo.tap("提交数据");
		assertTrue(logged("setRoleData roleId=122111afaa roleName=roleName roleLevel=2 zoneId=101997"));
	}

	@Test
	public void enterServerReportsToSdkAndServer() throws Exception {
		demo.tap("登陆");
		demo.tap("选择服务器");
		assertTrue(logged("setData enterServer {\"roleId\":\"101997\""));
		assertTrue(demo.record("/role/enter_server.html").contains("ticket=" + ClientUtil.getTicket()));
	}

	@Test
	public void createRoleReportsRoleToSdkAndServer() throws Exception {
		demo.tap("登陆");
		demo.tap("创建角色");
		assertTrue(logged("setData createrole {\"roleId\":\"101997\""));
		String record = demo.record("/role/create.html");
		assertTrue(record, record.contains("roleId=101997, roleName=猎人, zoneId=1}"));
	}

	@Test
	public void levelUpReportsToSdk() throws Exception {
		demo.tap("登陆");
		demo.tap("角色升级");
		assertTrue(logged("setData levelup {\"roleId\":\"101997\""));
	}

	@Test
	public void exitButtonFinishesThroughTheExitCallback() throws Exception {
		demo.tap("退出");
		assertTrue(logged("exitCallback:success;true"));
		assertTrue(demo.activity.isFinishing());
	}

	@Test
	public void backFinishesThroughTheSdkExitFlow() throws Exception {
		demo.tap("back");
		assertTrue(logged("exitCallback:success;true"));
		assertTrue(demo.activity.isFinishing());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// Walks the activity through a second full pause and resume cycle, and onActivityResult is
		// called directly with request code 7, so every hook below gets its own SFOnlineHelper log
		// line.
		demo.controller.newIntent(new Intent("next")).pause().stop().restart().start().resume();
		demo.activity.onActivityResult(7, 0, null);
		demo.controller.pause().stop().destroy();
		for (String call : new String[] { "extend onNewIntent", "onPause", "onStop", "onRestart", "onResume",
				"extend onActivityResult", "requestCode=7", "onDestroy" }) {
			assertTrue(call, ShadowLog.getLogsForTag("SFOnlineHelper").stream().anyMatch(l -> l.msg.contains(call)));
		}
	}

	@Test
	public void switchAccountMakesNoChannelCall() throws Exception {
		demo.tap("登陆");
		// Clearing the log after login means any SFOnlineHelper line or toast seen later can only
		// come from the switch-account tap.
		ShadowLog.clear();
		demo.tap("切换账户");
		assertNull(ShadowToast.getLatestToast());
		assertTrue(ShadowLog.getLogsForTag("SFOnlineHelper").isEmpty());
	}
}

package cn.calbefen.middleware.yijie;

import static cn.calbefen.middleware.yijie.Demo.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calbefen.common.type.MoneyType;
import cn.calbefen.middleware.CalbefenPlatform;
import cn.calbefen.middleware.yijie.listener.InitListener;
import cn.calbefen.middleware.yijie.listener.LoginListener;
import cn.calbefen.server.PlatformServer;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The failures and refusals that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
	private Demo demo;
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		demo = new Demo();
		server = demo.server;
	}

	@After
	public void tearDown() {
		// The paid flag on SFOnlineHelper is static and outlives the test, so it is reset here so
		// later tests get an unpaid charge again.
		SFOnlineHelper.setPaid(false);
		server.stop();
	}

	/**
	 * Only the server id and money type vary; every other argument stays fixed, including price
	 * 100, count 1 and item "钻石".
	 */
	private static void pay(String serverId, MoneyType moneyType) {
		CalbefenPlatform.getInstance().pay(serverId, "s", "ext", 100, moneyType, 1, "钻石", "1", "r", "1", "1", "u", "0",
				null);
	}

	@Test
	public void initFailureReachesTheInitCallback() {
		new InitListener().onResponse("fail", "no network");
		assertTrue(logged("initCallback:no network;false"));
	}

	@Test
	public void loginFailuresReachTheLoginCallbackAndKeepTheGameLocked() throws Exception {
		LoginListener listener = new LoginListener();
		listener.onLoginFailed("cancelled", null);
		assertTrue(logged("LoginCallback:cancelled;false"));

		// The user carries an empty session string, which the server check refuses, and settle
		// waits for that reply to reach the callback.
		listener.CheckLogin(new SFOnlineUser("stub_product", "stub_channel", "u1", ""));
		demo.settle();
		assertTrue(logged("LoginCallback:sess is required;false"));

		// A body that is not the expected data gives the "未获取到数据" failure instead of a parse
		// error.
		listener.onSuccess("<html>busy</html>", 200);
		assertTrue(logged("LoginCallback:未获取到数据;false"));

		server.stop();
		demo.tap("登陆");
		assertTrue(logged("LoginCallback:登陆失败;false"));
		assertTrue(demo.isEnabled("登陆") && !demo.isEnabled("支付"));
	}

	@Test
	public void payChecksToastAndStopBeforeTheServer() throws Exception {
		pay("120998", MoneyType.CNY);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		demo.tap("登陆");
		// Only CNY is accepted, and the refusal happens before any order request, so no create
		// record exists.
		pay("120998", null);
		assertEquals("只支持人民币支付", ShadowToast.getTextOfLatestToast());
		assertNull(demo.record("/order/create.html"));

		// Two clicks without settle in between: the second comes while the first payment is still
		// running, so it only toasts, and after settle exactly one order has been created.
		demo.button("支付").performClick();
		demo.button("支付").performClick();
		assertEquals("SDK is paying...please wait", ShadowToast.getTextOfLatestToast());
		demo.settle();
		assertEquals(1, server.records.stream().filter(r -> r.startsWith("/order/create.html")).count());
	}

	@Test
	public void nonNumericServerIdFailsThePaymentAndFreesTheNext() throws Exception {
		demo.tap("登陆");
		pay("zone-a", MoneyType.CNY);
		// The NumberFormatException message from parsing "zone-a" reaches the pay callback with a
		// null order id.
		assertTrue(logged("payCallback:For input string: \"zone-a\";null;false"));
		assertNull(demo.record("/order/create.html"));
		// A normal payment right after the failed one succeeds in getting order 10002, so the
		// failure did not leave the paying state set.
		demo.tap("支付");
		assertTrue(logged("payCallback:unpaid;10002;false"));
	}

	@Test
	public void orderRefusedByTheServerToastsTip02() throws Exception {
		demo.tap("登陆");
		server.stop();
		server = Demo.startServer(); // a new server knows no ticket
		demo.tap("支付");
		assertEquals("获取订单失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("payCallback:获取订单失败;null;false"));
		// The order was refused, so charge is never called on the SDK.
		assertFalse(logged("charge "));
	}

	@Test
	public void paidChargeSucceedsWithoutErrorReport() throws Exception {
		SFOnlineHelper.setPaid(true);
		demo.tap("登陆");
		demo.tap("支付");
		assertEquals("paid", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("payCallback:paid;10002;true"));
		assertNull(demo.record("/order/error.html"));
	}

	@Test
	public void badServerIdToastsAndReportsNothing() throws Exception {
		demo.tap("登陆");
		// Both calls use the non-numeric server id "zone-a", so each one shows a toast, for two
		// toasts in all, and neither sends a server request nor calls setData.
		CalbefenPlatform.getInstance().loginGameServer("1", "r", "1", "zone-a", "z", "0", "1", "p", "0", "0");
		CalbefenPlatform.getInstance().createRole("1", "r", "1", "zone-a", "z", "0", "1", "p", "0", "0");
		demo.settle();
		assertEquals("服务器或角色编号错误", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(demo.record("/role/enter_server.html"));
		assertNull(demo.record("/role/create.html"));
		assertFalse(logged("setData"));
	}
}

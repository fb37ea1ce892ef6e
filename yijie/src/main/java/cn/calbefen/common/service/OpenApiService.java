/*
 * Builds a form for each platform-server call and hands it to send, which adds the ticket and puts
 * the service URL in front of the path. HttpUtil then runs the request on a background thread, and
 * the handler, which may be null, hears back on the main thread. Every call depends on
 * ClientUtil's shared state: the ticket saved at login and the URL of the current environment.
 */
package cn.calbefen.common.service;

import android.content.Context;

import cn.calbefen.common.JoyCallbackHandler;
import cn.calbefen.common.model.OtherOrderTO;
import cn.calbefen.common.type.HttpMethodType;
import cn.calbefen.common.util.ClientUtil;
import cn.calbefen.common.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台服务器的接口，每个请求都带上登录时保存的ticket
 */
public class OpenApiService {
	private static final OpenApiService INSTANCE = new OpenApiService();

	/**
	 * ctx is ignored, and all callers share one instance.
	 */
	public static OpenApiService getInstance(Context ctx) {
		return INSTANCE;
	}

	/** 创建订单，成功时businessResult是带订单号的订单 */
	public void createOtherOrder(OtherOrderTO order, JoyCallbackHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null id or amount into the text "null" instead of failing, but
		// payChannel must be set because name() is called on it.
		params.put("gameServerId", String.valueOf(order.getGameServerId()));
		params.put("extInfo", order.getExtInfo());
		params.put("amount", String.valueOf(order.getAmount()));
		params.put("payChannel", order.getPayChannel().name());
		send("order/create.html", params, handler);
	}

	/** 报告支付失败的订单 */
	public void orderErrorMsg(String orderId, String transactionId, String msg, JoyCallbackHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("transactionId", transactionId);
		params.put("msg", msg);
		send("order/error.html", params, handler);
	}

	public void logout(JoyCallbackHandler handler) {
		send("user/logout.html", new HashMap<String, String>(), handler);
	}

	public void createRole(Long roleId, String roleName, Integer zoneId, JoyCallbackHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("roleId", String.valueOf(roleId));
		params.put("roleName", roleName);
		params.put("zoneId", String.valueOf(zoneId));
		send("role/create.html", params, handler);
	}

	public void loginGameServer(Long zoneId, JoyCallbackHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("zoneId", String.valueOf(zoneId));
		send("role/enter_server.html", params, handler);
	}

	private void send(String path, Map<String, String> params, JoyCallbackHandler handler) {
		// The ticket is read when the call is made, so a call sent before any login carries
		// ClientUtil's initial value.
		params.put("ticket", ClientUtil.getTicket());
		// Paths have no leading slash, so the service URL must end in one; otherwise
		// order/create.html would be joined onto the URL's last segment.
		HttpUtil.getInstance().httpAsynSend(ClientUtil.getServiceUrl() + path, HttpMethodType.POST, params, handler);
	}
}

/*
 * Small working replacement of the platform's server (not the real server), for the demo and the
 * tests: the endpoints that the client calls, answering in the ResponseTO JSON shape, with the work
 * done in memory. It prints each request and its answer.
 */
package cn.calbefen.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformServer {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final Map<String, String[]> REQUIRED = Map.of(
			"/thirduser/yijie_check.html", new String[] { "app", "sdk", "uin", "sess" },
			"/order/create.html", new String[] { "ticket", "gameServerId", "amount", "payChannel" },
			"/order/error.html", new String[] { "ticket", "orderId", "msg" },
			"/user/logout.html", new String[] { "ticket" },
			"/role/create.html", new String[] { "ticket", "roleId", "roleName", "zoneId" },
			"/role/enter_server.html", new String[] { "ticket", "zoneId" });

	private final HttpServer server;
	private final Map<String, Long> users = new HashMap<>();
	private final Map<String, Long> tickets = new HashMap<>();
	private final Set<String> orders = new HashSet<>();
	private long nextId = 10000;
	/** Each request with its answer, in the order they came. */
	public final List<String> records = Collections.synchronizedList(new ArrayList<>());

	public PlatformServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new PlatformServer(Integer.parseInt(args[0]));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		byte[] body = MAPPER.writeValueAsBytes(answer(path, params));
		String record = path + " " + params + " -> " + new String(body, StandardCharsets.UTF_8);
		System.out.println("[server] " + record);
		records.add(record);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private Map<String, Object> answer(String path, Map<String, String> params) {
		String[] required = REQUIRED.get(path);
		if (required == null) {
			return error("unknown endpoint " + path);
		}
		for (String name : required) {
			if (params.getOrDefault(name, "").isEmpty()) {
				return error(name + " is required");
			}
		}
		if (path.equals("/thirduser/yijie_check.html")) {
			Long userId = users.computeIfAbsent(params.get("sdk") + ":" + params.get("uin"), key -> ++nextId);
			String ticket = UUID.randomUUID().toString();
			tickets.put(ticket, userId);
			Map<String, Object> answer = success(String.valueOf(userId));
			answer.put("ticket", ticket);
			return answer;
		}
		if (!tickets.containsKey(params.get("ticket"))) {
			return error("invalid ticket");
		}
		switch (path) {
		case "/order/create.html":
			if (Integer.parseInt(params.get("amount")) <= 0) {
				return error("amount must be positive");
			}
			Map<String, Object> order = new LinkedHashMap<>(params);
			order.remove("ticket");
			order.put("orderId", String.valueOf(++nextId));
			orders.add((String) order.get("orderId"));
			return success(order);
		case "/order/error.html":
			return orders.contains(params.get("orderId")) ? success(null) : error("unknown order");
		case "/user/logout.html":
			tickets.remove(params.get("ticket"));
			return success(null);
		default:
			// role creation and game-server login: the record above is what they keep
			return success(null);
		}
	}

	private static Map<String, Object> success(Object businessResult) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", true);
		answer.put("businessResult", businessResult);
		return answer;
	}

	private static Map<String, Object> error(String msg) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", false);
		answer.put("errorCode", Map.of("msg", msg));
		return answer;
	}
}

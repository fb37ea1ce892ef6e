/*
 * Sends each request on a new thread and posts its outcome to the main looper through mainHandler.
 * send encodes the params as a UTF-8 form body, posts it and reads the whole reply. Any
 * IOException, including one for a status other than 200, reaches the handler as onFailure. With a
 * null handler the request still runs, and its result is only logged.
 */
package cn.calbefen.common.util;

import android.os.Handler;
import android.os.Looper;

import cn.calbefen.common.JoyCallbackException;
import cn.calbefen.common.JoyCallbackHandler;
import cn.calbefen.common.type.HttpMethodType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 后台线程发送表单请求，结果在主线程交给handler；handler可以为null
 */
public class HttpUtil {
	private static final HttpUtil INSTANCE = new HttpUtil();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static HttpUtil getInstance() {
		return INSTANCE;
	}

	public void httpAsynSend(final String url, final HttpMethodType method, final Map<String, String> params,
			final JoyCallbackHandler handler) {
		// Each call gets its own thread with no pool or queue, so replies to several calls can
		// arrive in any order.
		new Thread(new Runnable() {
			public void run() {
				try {
					final String body = send(url, method, params);
					Logger.d("calbefen http " + url + " -> " + body);
					if (handler != null) {
						mainHandler.post(new Runnable() {
							public void run() {
								// Always reports HTTP_OK, because send throws for every other
								// status.
								handler.onSuccess(body, HttpURLConnection.HTTP_OK);
							}
						});
					}
				} catch (final IOException e) {
					Logger.e("calbefen http " + url + " failed: " + e);
					if (handler != null) {
						mainHandler.post(new Runnable() {
							public void run() {
								handler.onFailure(new JoyCallbackException(e.toString(), e));
							}
						});
					}
				}
			}
		}).start();
	}

	/** Answers other than 200 count as failures. */
	private String send(String url, HttpMethodType method, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Only values are URL-encoded, so keys must already be form-safe. For example, msg
			// with value "a b" is sent as msg=a+b.
			form.append(param.getKey()).append('=')
					.append(URLEncoder.encode(param.getValue(), "utf-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method.name());
			// Times are in milliseconds: 5 s to connect and 10 s per read. Running out of either
			// ends as an IOException.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("utf-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				content.write(buffer, 0, n);
			}
			in.close();
			return content.toString("utf-8");
		} finally {
			// Runs on every path, including after a status or read failure.
			conn.disconnect();
		}
	}
}

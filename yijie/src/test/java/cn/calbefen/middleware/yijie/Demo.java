/*
 * Starts a PlatformServer on the port named in the app's own config, builds DemoActivity with
 * Robolectric, then drives it by tapping buttons found by their labels. After each step, settle
 * runs queued main-thread work until HttpUtil's background requests are done, because their
 * answers arrive as posts to the main looper. Helpers then read back the state: visible buttons,
 * Robolectric's captured log and toast, and the server's records.
 */
package cn.calbefen.middleware.yijie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.calbefen.common.util.HttpUtil;
import cn.calbefen.middleware.yijie.activity.DemoActivity;
import cn.calbefen.middleware.yijie.util.LoginHelper;
import cn.calbefen.server.PlatformServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the real DemoActivity under Robolectric against the server replacement from stubs/, on the
 * port that the demo's config names. Used by DemoLauncher and the tests.
 */
public class Demo {
	public final PlatformServer server;
	public final ActivityController<DemoActivity> controller;
	public final DemoActivity activity;

	public Demo() throws IOException, InterruptedException {
		// The channel's login state is a process-wide singleton; each run starts logged out.
		LoginHelper.instance().setLogin(false);
		// Started before the activity is built, so the server is already listening for any request
		// sent during setup.
		server = startServer();
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		activity = controller.get();
		// Lets requests sent during setup finish before the constructor returns.
		settle();
	}

	public static PlatformServer startServer() throws IOException {
		Properties config = new Properties();
		// The path is relative to the working directory, so this must run from the module folder
		// that holds src.
		try (InputStream in = new FileInputStream("src/main/assets/calbefen_config.properties")) {
			config.load(in);
		}
		// getPort gives -1 for a URL with no explicit port, and the server cannot bind that, so
		// the configured URL must name its port.
		return new PlatformServer(new URL(config.getProperty("PROD.serviceUrl")).getPort());
	}

	/** Taps the shown button with this label ("back" presses Back), then waits for its answers. */
	public void tap(String label) throws InterruptedException {
		if (label.equals("back")) {
			activity.onBackPressed();
		} else {
			button(label).performClick();
		}
		settle();
	}

	/** Idles the main looper until no HTTP call of the app is running and nothing is left to run. */
	public void settle() throws InterruptedException {
		// Stops after two passes in a row with no HttpUtil frame on any thread, or after 400
		// passes, which at 25 ms each is at least 10 s.
		for (int quiet = 0, i = 0; quiet < 2 && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A second quiet pass idles once more to run callbacks posted after the first idle,
			// and any new request those callbacks start resets the count.
			quiet = httpRunning() ? 0 : quiet + 1;
			Thread.sleep(25);
		}
	}

	private static boolean httpRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// A prefix match also catches HttpUtil's inner classes, such as HttpUtil$1, which
				// run the request thread.
				if (frame.getClassName().startsWith(HttpUtil.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public List<Button> buttons() {
		List<Button> buttons = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), buttons);
		return buttons;
	}

	/**
	 * Walks the tree depth first, so buttons come back in view-tree order, and a Button's own
	 * children are not searched.
	 */
	private static void collect(View view, List<Button> buttons) {
		if (view instanceof Button) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}

	public Button button(String label) {
		// The first match wins when labels repeat, and no match throws IllegalArgumentException.
		return buttons().stream().filter(b -> b.getText().toString().equals(label)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no button " + label));
	}

	public boolean isEnabled(String label) {
		return button(label).isEnabled();
	}

	public static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
	}

	/** The server's last record of this endpoint, or null. */
	public String record(String path) {
		String found = null;
		// records is a synchronized list that the server thread appends to, and iterating it needs
		// the list's own lock.
		synchronized (server.records) {
			for (String record : server.records) {
				// found is overwritten on every match, so the last record wins. Matching is by
				// prefix, so a longer path that starts with the given one also counts.
				found = record.startsWith(path) ? record : found;
			}
		}
		return found;
	}

	public String describe() {
		StringBuilder out = new StringBuilder("toast: " + ShadowToast.getTextOfLatestToast() + "\nbuttons:");
		for (Button button : buttons()) {
			out.append(' ').append(button.getText()).append(button.isEnabled() ? "(on)" : "(off)");
		}
		return out.append("\nfinishing: ").append(activity.isFinishing()).toString();
	}
}

/*
 * Starts the demo outside the normal test run and prints the button state after start and after
 * each tap named in the taps system property, with Robolectric log lines sent to standard output
 * so the SDK calls appear in order among them.
 */
package cn.calbefen.middleware.yijie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The demo's start: runs DemoActivity against the server replacement and taps the buttons named in
 * -Dtaps (labels, comma-separated; "back" presses Back). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
	@Test
	public void run() throws Exception {
		// Without this the SDK log lines stay in ShadowLog and never reach the console.
		ShadowLog.stream = System.out;
		Demo demo = new Demo();
		System.out.println("== start\n" + demo.describe());
		// With no property set, the default "" splits to a single empty label, and the isEmpty
		// check skips it, just as it skips empty entries from doubled commas.
		for (String label : System.getProperty("taps", "").split(",")) {
			if (!label.isEmpty()) {
				demo.tap(label);
				System.out.println("== " + label + "\n" + demo.describe());
			}
		}
		// The run ends as the app closes: the rest of the lifecycle reaches the SDK too.
		demo.controller.pause().stop().destroy();
		demo.server.stop();
	}
}

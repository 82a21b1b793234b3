package com.solsatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would (the README's start command): the stub API server, the
 * manifest's launcher activity, the splash delay, and prints the screen that the app reaches.
 * Not a test; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestApp.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solsatro");
		Activity splash = show(launch);
		TestApp.advance(3000);
		TestApp.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		show(shadowOf(splash).getNextStartedActivity());
	}

	/** Creates and resumes the activity that the intent names, and prints it. */
	private static Activity show(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		System.out.println("Screen: " + activity.getClass().getName());
		System.out.println("  texts: " + TestApp.texts(activity.getWindow().getDecorView()));
		return activity;
	}
}

package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsatro.bean.UserData;
import com.solsatro.biz.LoginBiz;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Test helpers: one stub API server per test JVM, reached through the proxy system properties
 * as the app reaches it; waiting for the app's background work; logging in through LoginBiz.
 */
public class TestApp {
	private static ApiServer server;

	public static synchronized ApiServer server() throws Exception {
		if (server == null) {
			server = ApiServer.start(0, "stubs/seed.json");
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks use real threads). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Points the app at a closed port, as if the network were down; returns the server's port. */
	public static String offline() throws Exception {
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		return port;
	}

	/** Lets delayed main-looper work (such as the splash delay) run. */
	public static void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Logs in through LoginBiz, as LoginActivity does. */
	public static void login(String name, String password) throws Exception {
		server();
		UserData.setToken(null);
		new LoginBiz().login(RuntimeEnvironment.getApplication(), "http://api.sample-host.example/webapi/login?username="
				+ name + "&password=" + password + "&device_token=null&device_type=2000");
		waitUntil(() -> UserData.getToken() != null);
	}

	/** The intent of the activity that the given one started next, checked to be of the given class. */
	public static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity that the given one started next, created and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

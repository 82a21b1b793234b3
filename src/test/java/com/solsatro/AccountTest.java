/*
 * Robolectric tests of the account flows, run against the stub server that TestApp provides.
 * Auto-login is driven by seeding the "config" preferences and advancing past the splash delay.
 * Login and registration type into the real views, then poll for a toast or a started activity,
 * because replies arrive on background threads.
 */
package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.solsatro.activity.ForgetPassWordActivity;
import com.solsatro.activity.LoginActivity;
import com.solsatro.activity.MainActivity;
import com.solsatro.activity.RegisterActivity;
import com.solsatro.activity.SplashActivity;
import com.solsatro.fragment.CountMessageFragment;
import com.solsatro.fragment.MessageFragment;
import com.solsatro.fragment.MoreFragment;
import com.solsatro.fragment.TradeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Auto-login, login, forgotten password, register and the main screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// The stub server is fetched before anything touches the network; later it also answers
		// smsCode queries.
		TestApp.server();
		// The same file and mode that SharedPreferencesHelper opens, so the values put here are
		// the ones the app reads.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private SplashActivity autoLogin(String password) throws Exception {
		// These are the three values that a successful login leaves behind, as the login test's
		// last asserts show, so the splash screen sees a remembered user.
		prefs.edit().putInt("isFirstRun", 2).putString("username", "zhangsan").putString("password", password).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the clock past the 3000 ms splash delay, so the remembered login starts.
		TestApp.advance(3000);
		return splash;
	}

	@Test
	public void rememberedUserIsLoggedInAutomatically() throws Exception {
		final SplashActivity splash = autoLogin("123456");
		// The reply comes on another thread, so the test polls until an activity has been started
		// and only then checks which one.
		TestApp.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		TestApp.started(splash, MainActivity.class);
	}

	@Test
	public void rememberedUserRefusedStaysOnSplashWithItsToast() throws Exception {
		final SplashActivity splash = autoLogin("wrong");
		TestApp.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// an error code that the app does not list (the SMS call without a phone answers 1) is no login either
		prefs.edit().putString("openiduri", "http://api.sample.example/webapi/sendsms").commit();
		final SplashActivity again = autoLogin("123456");
		TestApp.waitUntil(() -> "网络异常,请重试~".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(again).peekNextStartedActivity());
	}

	private String login(LoginActivity login, String name, String password) throws Exception {
		// The reset makes the returned text belong to this attempt only; null then means no toast,
		// i.e. the login went through.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.etname)).setText(name);
		((EditText) login.findViewById(R.id.etpwd)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// Either outcome ends the wait: a toast on refusal, or a started activity on success.
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
				|| shadowOf(login).peekNextStartedActivity() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginRefusesEmptyFieldsShowsErrorsAndRemembersTheUser() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each refusal has its own toast: empty name, empty password, a name the stub server does
		// not know, and a wrong password.
		assertEquals("用户名不能为空", login(login, "", "123456"));
		assertEquals("密码不能为空", login(login, "zhangsan", ""));
		assertEquals("用户名不存在", login(login, "nobody", "123456"));
		assertEquals("用户名或密码错误", login(login, "zhangsan", "bad"));

		// TestApp.offline returns the previous proxy port; restoring it in finally keeps the later
		// steps online even if the assert fails.
		String port = TestApp.offline();
		try {
			assertEquals("网络异常,请重试~", login(login, "zhangsan", "123456"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}

		// No toast after the reset means success; the activity then starts MainActivity and
		// finishes itself.
		assertNull(login(login, "zhangsan", "123456"));
		TestApp.started(login, MainActivity.class);
		assertTrue(login.isFinishing());
		// These are exactly the values that autoLogin seeds.
		assertEquals(2, prefs.getInt("isFirstRun", -1));
		assertEquals("zhangsan", prefs.getString("username", ""));
		assertEquals("123456", prefs.getString("password", ""));
	}

	@Test
	public void forgottenPasswordOpensTheWebPageAndBackReturnsToLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.etforget).performClick();
		ForgetPassWordActivity forget = TestApp.next(login, ForgetPassWordActivity.class);
		WebView webView = (WebView) forget.findViewById(R.id.webView1);
		assertEquals("http://www.softshop.example/sso/forgetpassword", shadowOf(webView).getLastLoadedUrl());
		forget.findViewById(R.id.tvback5).performClick();
		TestApp.next(forget, LoginActivity.class);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void registerWithSmsCodeThenLogInAsTheNewUser() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Calls the register handler directly with a null view instead of clicking a button.
		login.register(null);
		RegisterActivity register = TestApp.next(login, RegisterActivity.class);
		((EditText) register.findViewById(R.id.etphone)).setText("13900001111");
		register.findViewById(R.id.btnAuthPic).performClick();
		// The stub server records the code it would have texted, so its presence shows the SMS
		// request arrived.
		TestApp.waitUntil(() -> TestApp.server().smsCode("13900001111") != null);

		((EditText) register.findViewById(R.id.etpassword)).setText("se cret&1");
		((EditText) register.findViewById(R.id.etconfirmpwd)).setText("other");
		register.findViewById(R.id.btn_register).performClick();
		// advance(0) runs pending main-looper work; the mismatch toast needs no server reply.
		TestApp.advance(0);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		((EditText) register.findViewById(R.id.etconfirmpwd)).setText("se cret&1");
		((EditText) register.findViewById(R.id.etCode)).setText(TestApp.server().smsCode("13900001111"));
		register.findViewById(R.id.btn_register).performClick();
		// Success shows a dialog containing registertv; its confirm button finishes registration
		// and opens the login screen again.
		TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertNotNull(exit.findViewById(R.id.registertv));
		exit.findViewById(R.id.confirm_btn).performClick();
		assertTrue(register.isFinishing());
		LoginActivity again = TestApp.next(register, LoginActivity.class);

		// The password holds a space and an ampersand; logging in with it shows it was stored
		// exactly as typed.
		assertNull(login(again, "13900001111", "se cret&1"));
		TestApp.started(again, MainActivity.class);
		// remembered: the next start logs in with that password
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The stored credentials now belong to the new account, because the successful login above
		// saved them.
		TestApp.advance(3000);
		TestApp.waitUntil(splash::isFinishing); // the first login screen's receiver started MainActivity too
		TestApp.started(splash, MainActivity.class);
	}

	@Test
	public void mainScreenShowsTheFourTabs() throws Exception {
		// Logs in through TestApp instead of the login screen, so MainActivity starts in a
		// logged-in state.
		TestApp.login("zhangsan", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpContent);
		int[] tabs = { R.id.rbRecommend, R.id.rbTrade, R.id.rbMessage, R.id.rbMore };
		Class<?>[] fragments = { TradeFragment.class, CountMessageFragment.class, MessageFragment.class, MoreFragment.class };
		int[] views = { R.id.listView1, R.id.demolistview, R.id.chatlist, R.id.rlwealth };
		// Tabs are clicked from last to first. The fragment at index i in the manager must be tab
		// i's, and its view must hold that tab's list or layout.
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			Fragment fragment = main.getSupportFragmentManager().getFragments().get(i);
			assertEquals(fragments[i], fragment.getClass());
			assertNotNull(fragment.getView().findViewById(views[i]));
		}
	}
}

/*
 * Checks where SplashActivity routes after its delay, with the isFirstRun entry in the config
 * preferences separating a first run from later ones. splash() advances the clock 2900 ms and
 * checks that nothing has started, then advances 200 ms more. The routing therefore has to happen
 * after 2900 ms and by 3100 ms.
 */
package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solsatro.activity.GuideActivity;
import com.solsatro.activity.LoginActivity;
import com.solsatro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up routing and the guide: the splash screen sends a first run to the guide and a returning user to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestApp.advance(2900);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		TestApp.advance(200);
		return splash;
	}

	@Test
	public void firstRunGoesThroughGuideToLoginAndNextStartGoesToLogin() {
		GuideActivity guide = TestApp.next(splash(), GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// Only the last page's enter button is visible; the first page's is gone.
		pager.setCurrentItem(2);
		View enter = pager.getChildAt(2).findViewById(R.id.guide_btn);
		assertEquals(View.VISIBLE, enter.getVisibility());
		assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.guide_btn).getVisibility());
		enter.performClick();
		TestApp.next(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());

		// Going through the guide records the first run, so the next splash goes straight to
		// login.
		TestApp.next(splash(), LoginActivity.class);
	}

	@Test
	public void returningUserGoesToLogin() {
		// Writing the flag directly makes this a returning user without running the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putInt("isFirstRun", 1).commit();
		SplashActivity splash = splash();
		TestApp.next(splash, LoginActivity.class);
		assertTrue(splash.isFinishing());
	}
}

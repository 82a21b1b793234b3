/*
 * Checks the more tab after logging in, together with the screens its rows start. setUp hosts a
 * MoreFragment in a bare FragmentActivity before each test and keeps the fragment's view in more.
 * touch() sends raw touch events to a row, and TestApp.next and TestApp.started pick up the
 * activity the host started. Each sub-screen test ends by pressing that screen's back view.
 */
package com.solsatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsatro.activity.AboutUSActivity;
import com.solsatro.activity.ContactActivity;
import com.solsatro.activity.LoginActivity;
import com.solsatro.activity.MyWealthActivity;
import com.solsatro.activity.SetPersonActivity;
import com.solsatro.fragment.MoreFragment;
import com.solsatro.hepler.RemoveMessageAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The more tab, log-out and the screens it opens (wealth, contact, about); the remove-message dialog. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Both are reassigned by setUp, which the exit test also calls directly to get a fresh host
	 * after the first one has finished.
	 */
	private FragmentActivity host;
	private View more;

	@Before
	public void setUp() throws Exception {
		TestApp.login("zhangsan", "123456");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MoreFragment fragment = new MoreFragment();
		// commitNow creates the fragment's view synchronously, so getView is available on the next
		// line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		more = fragment.getView();
	}

	/** Touches a row: it opens its screen when the finger is lifted, not before. */
	private void touch(int row) {
		View v = more.findViewById(row);
		// Down and up hit the same point 50 ms apart. The check in between shows that the down
		// alone starts nothing.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(shadowOf(host).peekNextStartedActivity());
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/**
	 * Clicks a screen's back view and checks that the screen finishes.
	 */
	private static void back(Activity a, int id) {
		a.findViewById(id).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void wealthListsAmountsFromServer() throws Exception {
		touch(R.id.rlwealth);
		MyWealthActivity w = TestApp.next(host, MyWealthActivity.class);
		final ListView list = (ListView) w.findViewById(R.id.wealthlistview);
		TestApp.waitUntil(() -> list.getAdapter() != null);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Rows are built straight from the adapter, including rows not laid out. Their texts are
		// flattened into one list, amount then label for each row.
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.addAll(TestApp.texts(adapter.getView(i, null, list)));
		}
		assertEquals(Arrays.asList("1280.5元", "账号余额", "860.0元", "可提现金额", "199.0元", "近一周收入",
				"598.0元", "近一月收入"), rows);
		back(w, R.id.tvback1);
	}

	@Test
	public void contactShowsTheContactLines() throws Exception {
		touch(R.id.rlcontact);
		ContactActivity c = TestApp.next(host, ContactActivity.class);
		assertEquals(Arrays.asList("< 联系我们", "客服QQ：10000", "客服电话：400-000-0000", "官方网站：www.softshop.example",
				"公司地址：广东省深圳市南山区示例路1号"), TestApp.texts(c.getWindow().getDecorView()));
		back(c, R.id.tvback3);
	}

	@Test
	public void aboutShowsTheText() throws Exception {
		touch(R.id.rlabout);
		AboutUSActivity about = TestApp.next(host, AboutUSActivity.class);
		String text = ((TextView) about.findViewById(R.id.mytextview_tv)).getText().toString();
		assertTrue(text.contains("SampleSoft（示例软件）"));
		back(about, R.id.tvback4);
	}

	@Test
	public void profileRowOpensSettings() throws Exception {
		touch(R.id.rlperson);
		TestApp.started(host, SetPersonActivity.class);
	}

	@Test
	public void exitRowAndButtonReturnToLogin() throws Exception {
		// The exit row and the exit button each start login and finish the host.
		more.findViewById(R.id.rlexit).performClick();
		TestApp.started(host, LoginActivity.class);
		assertTrue(host.isFinishing());

		// The first host is already finishing, so a new host and fragment are built for the button
		// check.
		setUp();
		more.findViewById(R.id.exitbutton).performClick();
		TestApp.started(host, LoginActivity.class);
		assertTrue(host.isFinishing());
	}

	@Test
	public void removeMessageDialogClosesOnEitherButton() throws Exception {
		// Each button is tried on its own newly built dialog.
		for (int button : new int[] { R.id.btn_Cancel, R.id.btn_Sure }) {
			RemoveMessageAlertDialog d = new RemoveMessageAlertDialog(host, R.style.mystyle, R.layout.remove_message_dialog);
			d.show();
			assertTrue(d.isShowing());
			d.findViewById(button).performClick();
			assertFalse(d.isShowing());
		}
	}
}

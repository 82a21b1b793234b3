/*
 * Drives the message tab and the chat screen under Robolectric against the server that the test
 * accounts log in to. messages() logs in, hosts a MessageFragment in a bare FragmentActivity and
 * waits until the list either shows its empty state or has a row for every item. chat() does the
 * same for a ChatActivity opened on one conversation partner. Each messages() call reassigns the
 * shared host field, which later assertions read to find the activity the fragment started.
 */
package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solsatro.activity.ChatActivity;
import com.solsatro.bean.ListBean;
import com.solsatro.bean.UserData;
import com.solsatro.fragment.MessageFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Conversations (with CoverManager's drop view), deleting one, and chat. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // c: chat on lisi-zhaoliu before d: deleting it
public class MessagesTest {

	/**
	 * Reassigned by each messages() call, so it always refers to the latest hosting activity.
	 */
	private FragmentActivity host;

	/**
	 * commitNow creates the fragment's views before findViewById runs. The wait ends on either
	 * outcome: the empty-state view becomes visible, or every adapter item has a laid-out row.
	 * After it, callers can index rows with getChildAt.
	 */
	private ListView messages(String name, String pwd) throws Exception {
		TestApp.login(name, pwd);
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MessageFragment()).commitNow();
		final ListView list = (ListView) host.findViewById(R.id.chatlist);
		final View none = host.findViewById(R.id.nomessage);
		TestApp.waitUntil(() -> none.getVisibility() == View.VISIBLE
				|| list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	@Test
	public void a_conversationsShowUnreadAndOpenChat() throws Exception {
		ListView list = messages("zhangsan", "123456");
		// Row texts come in layout order: time, partner name, unread count, then the last message.
		// The second row has no unread count, so its list is one entry shorter.
		assertEquals(Arrays.asList("2024-05-20 08:46", "lisi", "2", "方便的话加个联系方式。"),
				TestApp.texts(list.getChildAt(0)));
		assertEquals(Arrays.asList("2024-05-15 17:02", "zhaoliu", "不客气，有问题随时联系。"),
				TestApp.texts(list.getChildAt(1)));
		// A conversation with nothing unread keeps its drop badge hidden.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.drop).getVisibility());

		// The click both clears the row's badge and starts the chat, passing the partner's name
		// and id as extras.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.drop).getVisibility());
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("lisi", intent.getStringExtra("othername"));
		assertEquals(2, intent.getIntExtra("otherid", 0));
	}

	/**
	 * Sends down, move and up at one timestamp. Down lands at x=10 and the other two at 10+dx, so
	 * dx is the whole drag distance; for example, dx=120 ends at x=130.
	 */
	private static void drag(View v, float dx) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], i == 0 ? 10 : 10 + dx, 10, 0));
		}
	}

	@Test
	public void b_dropViewGoesOnlyWhenDraggedPastMaxDistance() throws Exception {
		final View drop = messages("zhangsan", "123456").getChildAt(0).findViewById(R.id.drop);
		drag(drop, 120); // within MessageFragment's 150 (the default would be 100)
		assertEquals(View.VISIBLE, drop.getVisibility());
		// A drag that stays under the threshold leaves the badge visible and snapped back to a
		// translation of 0.
		assertEquals(0f, drop.getTranslationX(), 0);

		// The clock is read before the drag, so the measured span includes the whole fade.
		long start = SystemClock.uptimeMillis();
		drag(drop, 200);
		// Past the threshold the badge is still visible right after release; it goes only once the
		// fade has run.
		assertEquals(View.VISIBLE, drop.getVisibility());
		// Robolectric's frames advance the clock while the fade runs
		TestApp.waitUntil(() -> drop.getVisibility() == View.GONE);
		long took = SystemClock.uptimeMillis() - start;
		assertTrue("took " + took, took >= 150 && took < 300); // MessageFragment's 150 ms, not the default 300
	}

	@Test
	public void b_userWithoutConversationsIsToldSo() throws Exception {
		// This account has no conversations, so messages() returns as soon as the empty-state view
		// shows.
		messages("wangwu", "wangwu");
		assertEquals(Arrays.asList("消息", " 最近没有消息"), TestApp.texts(host.findViewById(android.R.id.content)));

		// the login has expired: the server refuses the list
		UserData.setToken("expired");
		// replace swaps out the first fragment, so only the new one loads the list with the
		// refused token.
		host.getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, new MessageFragment()).commitNow();
		TestApp.waitUntil(() -> "网络异常，请重试~".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Logs in and opens ChatActivity with the same extras a conversation click supplies.
	 * setClassName makes the intent explicit. The method returns once every history item has a
	 * row.
	 */
	private static ChatActivity chat() throws Exception {
		TestApp.login("lisi", "abc123");
		Intent intent = new Intent().putExtra("othername", "zhaoliu").putExtra("otherid", 4);
		intent.setClassName("com.solsatro", ChatActivity.class.getName());
		final ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.id_chat_listView);
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return a;
	}

	/** Content of each visible message row, "L:" or "R:" for its side, after its time. */
	private static String rows(ChatActivity a) {
		ListView list = (ListView) a.findViewById(R.id.id_chat_listView);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The side is read from the left container's visibility; any row whose left container
			// is not visible counts as right-side.
			boolean left = row.findViewById(R.id.left_Container).getVisibility() == View.VISIBLE;
			// For example, a received message yields "L:time|text;".
			s.append(left ? "L:" : "R:").append(String.join("|", TestApp.texts(row))).append(";");
		}
		return s.toString();
	}

	@Test
	public void c_chatShowsBothSidesAndSends() throws Exception {
		ChatActivity a = chat();
		assertEquals("与 zhaoliu 的会话", TestApp.texts(a.findViewById(R.id.id_nickname)).get(0));
		assertEquals("L:2024-05-10 11:00|天气预报客户端还在维护吗？;", rows(a));

		// With the input empty, the send is refused with a toast.
		a.findViewById(R.id.id_chat_send).performClick();
		assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());

		final EditText input = (EditText) a.findViewById(R.id.id_chat_msg);
		input.setText("还在维护，下周更新");
		a.findViewById(R.id.id_chat_send).performClick();
		// Success shows up as the input being cleared and a right-side row appearing.
		TestApp.waitUntil(() -> input.getText().length() == 0 && rows(a).contains("R:"));
		assertTrue(rows(a), rows(a).endsWith("|还在维护，下周更新;"));

		// A new ChatActivity reloads the history from the server, so the sent message must have
		// been stored after the received one.
		ChatActivity again = chat();
		assertTrue(rows(again), rows(again).matches("L:2024-05-10 11:00\\|天气预报客户端还在维护吗？;R:.*\\|还在维护，下周更新;"));
		again.findViewById(R.id.ivback8).performClick();
		assertTrue(again.isFinishing());

		// the history could not be had: a message sent afterwards still shows
		String port = TestApp.offline();
		final ChatActivity offline = Robolectric.buildActivity(ChatActivity.class, again.getIntent()).setup().get();
		TestApp.waitUntil(() -> "网络异常，请重试~".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("http.proxyPort", port);
		((EditText) offline.findViewById(R.id.id_chat_msg)).setText("在吗");
		offline.findViewById(R.id.id_chat_send).performClick();
		// The sent message shows as the only row, on the right, even though no history loaded.
		TestApp.waitUntil(() -> rows(offline).matches("R:.*\\|在吗;"));
	}

	@Test
	public void d_longPressRemovesConversation() throws Exception {
		// Rows follow the server's order, so the conversation's position is found by scanning the
		// adapter's items for the name.
		final ListView list = messages("lisi", "abc123");
		int pos = 0;
		while (!"zhaoliu".equals(((ListBean) list.getAdapter().getItem(pos)).getName())) {
			pos++;
		}
		assertEquals("zhaoliu", TestApp.texts(list.getChildAt(pos)).get(1));
		String token = UserData.getToken();
		// The expired token is in place only for the first click and is restored right after it.
		// The refused delete closes the dialog and shows an error toast, and both rows remain.
		UserData.setToken("expired");
		// The listener is called directly, passing the position as both position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
		final Dialog refused = ShadowDialog.getLatestDialog();
		refused.findViewById(R.id.tvRemove).performClick();
		UserData.setToken(token);
		TestApp.waitUntil(() -> !refused.isShowing());
		assertEquals("网络异常.请重试~", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getChildCount());

		// The second attempt runs with the real token.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tvRemove).performClick();
		// A successful delete closes the dialog and removes the row from the list.
		TestApp.waitUntil(() -> !dialog.isShowing() && list.getChildCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// Reloading from the server shows the deletion persisted, with one conversation left.
		ListView fresh = messages("lisi", "abc123");
		assertEquals(1, fresh.getAdapter().getCount());
		assertEquals("zhangsan", TestApp.texts(fresh.getChildAt(0)).get(1));
	}
}

/*
 * Robolectric tests of the home tab and the detail screen against the stub server. TradeFragment
 * is hosted in a bare FragmentActivity. rows flattens each visible list or grid child into its
 * texts, and tap clicks a child so that the started intent can be read back. Detail data is
 * checked through TextViews, the WebView's last loaded data and which of each pair of on and off
 * service images is visible.
 */
package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solsatro.activity.DetailInfoActivity;
import com.solsatro.bean.UserData;
import com.solsatro.fragment.TradeFragment;
import com.solsatro.view.AbSlidingPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest {

	/** The texts of each row the list or grid shows on screen. */
	private static List<String> rows(AbsListView list) {
		// Pending main-thread work runs first, so the adapter's cells are laid out before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		// Counts only the children currently laid out, not the adapter's full count.
		for (int i = 0; i < list.getChildCount(); i++) {
			// One string per child, its texts joined by single spaces; a grid cell reads price,
			// time, then title.
			rows.add(String.join(" ", TestApp.texts(list.getChildAt(i))));
		}
		return rows;
	}

	private static void tap(AbsListView list, int position) {
		// Passes the position as both the row and the id, matching the grid adapter's rule that
		// ids are positions.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void homeShowsListsAndGridAndOpensDetail() throws Exception {
		TestApp.login("zhangsan", "123456");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TradeFragment fragment = new TradeFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View root = fragment.getView();
		final AbsListView list = (AbsListView) root.findViewById(R.id.listView1);
		final AbsListView grid = (AbsListView) root.findViewById(R.id.my_gridview);
		// The grid gets its adapter only when the home data has arrived, so this wait covers the
		// whole load.
		TestApp.waitUntil(() -> grid.getAdapter() != null);
		assertEquals(3, ((AbSlidingPlayView) root.findViewById(R.id.viewPager_menu)).getAdapter().getCount());

		List<String> newest = rows(list);
		// Six rows in the list and four cells in the grid; a price of "0" shows as 免费, as the grid
		// adapter renders it.
		assertEquals(6, newest.size());
		assertEquals("【网站源码】 B2C商城网站源码 ￥299 2024-05-18", newest.get(0));
		assertEquals("【小游戏】 俄罗斯方块小游戏 ￥19 2024-02-14", newest.get(5));
		assertEquals(Arrays.asList("￥199 2024-05-12 企业客户关系管理系统CRM", "免费 2024-04-28 图书馆管理系统",
				"￥49 2024-03-02 个人博客CMS", "￥19 2024-02-14 俄罗斯方块小游戏"), rows(grid));

		// The download tab swaps the list content; switching back must give the same rows as
		// before.
		root.findViewById(R.id.rbXiaZai).performClick();
		List<String> downloads = rows(list);
		assertEquals(6, downloads.size());
		assertEquals("【管理系统】 图书馆管理系统 免费 2024-04-28", downloads.get(0));
		tap(list, 1);
		// Each row's intent carries the item key in "keyname", the extra the detail screen is
		// started with.
		assertEquals("tetris-game", shadowOf(activity).getNextStartedActivity().getStringExtra("keyname"));
		root.findViewById(R.id.rbNew).performClick();
		assertEquals(newest, rows(list));
		tap(list, 0);
		assertEquals("shop-site", shadowOf(activity).getNextStartedActivity().getStringExtra("keyname"));
		tap(grid, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("blog-cms", detail.getStringExtra("keyname"));

		// 下拉刷新：3秒后重新加载
		final Object oldAdapter = grid.getAdapter();
		// The old adapter is kept because a refresh sets a new adapter rather than updating the
		// old one.
		fragment.onRefresh();
		TestApp.advance(3000);
		assertEquals("刷新完毕", ShadowToast.getTextOfLatestToast());
		// The toast comes first and the data later, since the reload is fetched in the background.
		TestApp.waitUntil(() -> grid.getAdapter() != oldAdapter);
		assertEquals(4, rows(grid).size());
	}

	@Test
	public void refusedDataTabsBeforeTheDataAndRefreshAfterLeaving() throws Exception {
		TestApp.server();
		// With this token every request fails, so the tab clicks and the refresh below all run
		// before any data has loaded.
		UserData.setToken("expired"); // the server refuses home and detail: their data never arrives
		ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
		TradeFragment fragment = new TradeFragment();
		home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// The home failure toast uses a full-width comma and no tilde, unlike the login failure
		// text.
		TestApp.waitUntil(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
		fragment.getView().findViewById(R.id.rbXiaZai).performClick();
		fragment.getView().findViewById(R.id.rbNew).performClick();
		// pulled to refresh, then left within the three seconds
		fragment.onRefresh();
		// The host is destroyed before the 3000 ms refresh delay, then the clock passes it, so the
		// delayed refresh runs after the fragment is gone without failing the test.
		home.pause().stop().destroy();
		TestApp.advance(3000);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailInfoActivity.class)
				.putExtra("keyname", "crm-pro");
		ShadowToast.reset();
		DetailInfoActivity a = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
		// The detail screen fails the same way; with no data, the tab clicks must leave
		// layout_content empty.
		TestApp.waitUntil(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.rbProduct1).performClick();
		a.findViewById(R.id.rbProduct4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.layout_content)).getChildCount());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String description(View root) {
		// The description is loaded as data with a base URL, so the shadow's last
		// loadDataWithBaseURL call holds the HTML.
		return shadowOf((WebView) root.findViewById(R.id.softdescription)).getLastLoadDataWithBaseURL().data;
	}

	private static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Which of the six services show as on, e.g. "110000" (on and off never both shown). */
	private static String services(View root, String on, String off) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			int onId = root.getResources().getIdentifier(on + i, "id", "com.solsatro");
			// Ids are built from the prefix plus 1 to 6, e.g. serviceon_image1; the assert also
			// fails when both images of a pair are hidden.
			assertTrue(shown(root, onId) != shown(root, root.getResources().getIdentifier(off + i, "id", "com.solsatro")));
			s.append(shown(root, onId) ? '1' : '0');
		}
		return s.toString();
	}

	@Test
	public void detailShowsItemTabsAndRelated() throws Exception {
		TestApp.login("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailInfoActivity.class)
				.putExtra("keyname", "crm-pro");
		final DetailInfoActivity a = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
		// softdescription appears only once the detail data has been filled in, so it marks the
		// end of loading.
		TestApp.waitUntil(() -> a.findViewById(R.id.softdescription) != null);
		View root = a.getWindow().getDecorView();
		assertEquals(Arrays.asList("企业客户关系管理系统CRM", "收藏量：88", "下载量：356", "￥199.0", "Java",
				"Windows/Linux", "CRM Pro", "zhangsan", "广东·深圳", "通过率：98", "活跃于：2024-05-20 10:30"),
				Arrays.asList(text(root, R.id.demotitle), text(root, R.id.tv_FavoriteCount),
						text(root, R.id.tv_DownLoadCount), text(root, R.id.tv_Price), text(root, R.id.btn_Language),
						text(root, R.id.btn_Platform), text(root, R.id.btn_ProductName), text(root, R.id.user_name),
						text(root, R.id.address), text(root, R.id.passing_rate),
						text(root, R.id.user_newlogintime)));
		assertEquals("企业客户关系管理系统CRM", text(root, R.id.tv_softwaretitle));
		// The latest dialog must no longer be showing once the data is in.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// The first three services are on and the last three off.
		assertEquals("111000", services(root, "serviceon_image", "serviceoff_image"));
		assertEquals(6, ((AbSlidingPlayView) root.findViewById(R.id.imageViewPager)).getAdapter().getCount());

		// 图文详情：6张图，描述在WebView里
		assertTrue(shown(root, R.id.soft_image_6) && !shown(root, R.id.soft_image_7));
		assertTrue(description(root).contains("客户关系管理系统"));

		// 规格参数
		root.findViewById(R.id.rbProduct5).performClick();
		// The spec fields appear only after this tab is chosen, so the test waits for them.
		TestApp.waitUntil(() -> a.findViewById(R.id.software_filesize) != null);
		assertEquals("12.5MB", text(root, R.id.software_filesize));
		assertEquals("MySQL 5.7", text(root, R.id.software_database));
		assertEquals("111000", services(root, "software_serviceon", "software_serviceoff"));

		// 下半部分滚动后，浮动选项卡出现；在那里选“相关软件”
		assertTrue(!shown(root, R.id.title_three));
		// A 40 px scroll is enough to bring up the floating tab bar title_three.
		root.findViewById(R.id.myScrollView).scrollTo(0, 40);
		assertTrue(shown(root, R.id.title_three));
		root.findViewById(R.id.rbProduct3).performClick();
		TestApp.waitUntil(() -> a.findViewById(R.id.related_gridview) != null);
		// Choosing a tab from the floating bar hides that bar again.
		assertTrue(!shown(root, R.id.title_three));
		AbsListView related = (AbsListView) root.findViewById(R.id.related_gridview);
		assertEquals(Arrays.asList("免费 2024-04-28 图书馆管理系统"), rows(related));

		// 点相关软件：本页换成那一项(免费)
		tap(related, 0);
		// The price turns to 免费 only after the new item has loaded, so it signals that the other
		// fields can be checked.
		TestApp.waitUntil(() -> text(root, R.id.tv_Price).equals("免费"));
		assertEquals("图书馆管理系统", text(root, R.id.demotitle));
		assertEquals("lisi", text(root, R.id.user_name));
		assertEquals("下载量：1024", text(root, R.id.tv_DownLoadCount));
		// On this item, only services 1 and 4 are on.
		assertEquals("100100", services(root, "serviceon_image", "serviceoff_image"));
		TestApp.waitUntil(() -> a.findViewById(R.id.softdescription) != null);
		assertTrue(description(root).contains("图书借阅"));

		root.findViewById(R.id.ivBack).performClick();
		assertTrue(a.isFinishing());
	}
}

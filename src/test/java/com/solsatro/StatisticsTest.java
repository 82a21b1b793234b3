/*
 * Checks the code-statistics fragment and the visit analysis for a single item. statistics() logs
 * in, hosts a CountMessageFragment and waits until every list item has a row. analysis() opens
 * AnalyzeDataActivity directly with the extras a list click supplies. bars() joins a chart's texts
 * with commas, returning an empty string when the chart view is not found.
 */
package com.solsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solsatro.activity.AnalyzeDataActivity;
import com.solsatro.fragment.CountMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My code statistics, and the visit analysis of one code item. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	private FragmentActivity statistics(String name, String pwd) throws Exception {
		TestApp.login(name, pwd);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new CountMessageFragment()).commitNow();
		final ListView list = (ListView) host.findViewById(R.id.demolistview);
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return host;
	}

	@Test
	public void myCodeListsVisitTotalsAndOpensAnalysis() throws Exception {
		FragmentActivity host = statistics("zhangsan", "123456");
		ListView list = (ListView) host.findViewById(R.id.demolistview);
		// Each row gives its title and then its visit total.
		assertEquals(Arrays.asList("学生成绩管理系统", "访问总量：3158次", "在线投票系统", "访问总量：630次"),
				TestApp.texts(list));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(AnalyzeDataActivity.class.getName(), intent.getComponent().getClassName());
		// The id comes from the item's server data; the total label and the title are passed on
		// unchanged.
		assertEquals(11, intent.getIntExtra("id", 0));
		assertEquals("访问总量：3158次", intent.getStringExtra("viewtotal"));
		assertEquals("学生成绩管理系统", intent.getStringExtra("visittitle"));
	}

	@Test
	public void userWithoutCodeIsToldSo() throws Exception {
		FragmentActivity host = statistics("wangwu", "wangwu");
		ListView list = (ListView) host.findViewById(R.id.demolistview);
		// With no items the list shows a single placeholder row, and clicking it starts nothing.
		assertEquals(Arrays.asList("您还没上传代码o(︶︿︶)o"), TestApp.texts(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	private AnalyzeDataActivity analysis(int id, String total, String title) {
		Intent intent = new Intent().putExtra("id", id).putExtra("viewtotal", total).putExtra("visittitle", title);
		intent.setClassName("com.solsatro", AnalyzeDataActivity.class.getName());
		return Robolectric.buildActivity(AnalyzeDataActivity.class, intent).setup().get();
	}

	private static String bars(AnalyzeDataActivity a, int chart) {
		ViewGroup c = (ViewGroup) a.findViewById(chart);
		// findViewById returns null when the chart is not in the view hierarchy, and that case
		// yields an empty string.
		return c == null ? "" : String.join(",", TestApp.texts(c));
	}

	@Test
	public void weekMonthAndYearChartsShowServerSums() throws Exception {
		TestApp.login("zhangsan", "123456");
		final AnalyzeDataActivity a = analysis(11, "访问总量：3158次", "学生成绩管理系统");
		assertEquals(Arrays.asList("<", "学生成绩管理系统", "访问总量：3158次", "周", "月", "年"),
				TestApp.texts(a.findViewById(android.R.id.content)).subList(0, 6));
		// The three charts fill from separate server answers, so the wait covers all of them.
		TestApp.waitUntil(() -> !bars(a, R.id.chart).isEmpty() && !bars(a, R.id.chart1).isEmpty()
				&& !bars(a, R.id.chart2).isEmpty());
		// The week chart has 7 values, the month chart below has 30 and the year chart has 12.
		assertEquals("20,9,0,3,15,8,12", bars(a, R.id.chart));
		assertEquals("8,12,10,2,14,7,4,11,6,20,9,0,3,15,8,12,10,2,14,7,4,11,6,20,9,0,3,15,8,12",
				bars(a, R.id.chart1));
		assertEquals("257,268,251,260,262,254,263,257,268,251,260,262", bars(a, R.id.chart2));

		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// Each radio button selects the pager page with the matching index.
		a.findViewById(R.id.radio2).performClick();
		assertEquals(2, pager.getCurrentItem());
		a.findViewById(R.id.radio1).performClick();
		assertEquals(1, pager.getCurrentItem());

		a.findViewById(R.id.tvback01).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void weekWithoutVisitsShowsToast() throws Exception {
		TestApp.login("zhangsan", "123456");
		final AnalyzeDataActivity a = analysis(12, "访问总量：630次", "在线投票系统");
		// Waits for any toast and then checks that it is the no-visits message; the week chart
		// stays empty.
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("最近没有访问量", ShadowToast.getTextOfLatestToast());
		assertEquals("", bars(a, R.id.chart));
	}
}

/*
 * Shows visit statistics for one item on three swipeable pages, each a fragment, with a matching
 * radio button for each page. The title, total and item id arrive as intent extras. getViewsUri
 * builds a request URL from a period name, the stored token and user id, and that item id. The
 * static drawChart renders one result as bottom-aligned bars inside a container.
 */
package com.solsatro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.AnalyzeDataEntity;
import com.solsatro.bean.UserData;
import com.solsatro.fragment.AnalyzeDataFragment1;
import com.solsatro.fragment.AnalyzeDataFragment2;
import com.solsatro.fragment.AnalyzeDataFragment3;

/**
 * 一个代码的访问量分析：周、月、年三个视图
 */
public class AnalyzeDataActivity extends FragmentActivity {
	/**
	 * Order matters: index i picks both pager page i and the fragment that getItem(i) returns.
	 */
	private int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2 };
	private ViewPager viewPager;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.analyzedata_activity);
		((TextView) findViewById(R.id.analydataTitle)).setText(getIntent().getStringExtra("visittitle"));
		((TextView) findViewById(R.id.viewtotal)).setText(getIntent().getStringExtra("viewtotal"));
		findViewById(R.id.tvback01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.linearLayout2);
		// A limit of two keeps all three pages alive, so swiping does not recreate a fragment.
		viewPager.setOffscreenPageLimit(radios.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new AnalyzeDataFragment1();
				case 1:
					return new AnalyzeDataFragment2();
				default:
					return new AnalyzeDataFragment3();
				}
			}

			@Override
			public int getCount() {
				return radios.length;
			}
		});
		// The first check comes after bindTabs so its listener already exists and the pager
		// follows it.
		MainActivity.bindTabs(viewPager, radioGroup, radios);
		radioGroup.check(R.id.radio0);
	}

	/**
	 * 某一时段访问量的请求地址
	 * @param period weekviews、monthviews或yearviews
	 */
	public String getViewsUri(String period) {
		// The item id falls back to 0 when the extra is missing.
		return "http://api.app.example/webapi/" + period + "?token=" + UserData.getToken() + "&userid="
				+ UserData.getUserid() + "&id=" + getIntent().getIntExtra("id", 0);
	}

	/**
	 * 在图表容器中画出访问量柱状图，柱高按最小值和最大值缩放，柱上标出访问量
	 */
	public static void drawChart(ViewGroup chart, AnalyzeDataEntity data) {
		chart.removeAllViews();
		LinearLayout bars = new LinearLayout(chart.getContext());
		bars.setGravity(Gravity.BOTTOM);
		chart.addView(bars, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		float density = chart.getResources().getDisplayMetrics().density;
		// Clamping to 1 avoids dividing by zero when min and max are equal; then every bar sits at
		// the 20 dp floor.
		int range = Math.max(data.getMaxviewtotal() - data.getMinviewtotal(), 1);
		// Only the first series of the y data is drawn.
		for (double value : data.getYdata().get(0)) {
			TextView bar = new TextView(chart.getContext());
			bar.setText(String.valueOf((int) value));
			bar.setTextSize(10);
			bar.setGravity(Gravity.CENTER_HORIZONTAL);
			bar.setBackgroundColor(Color.parseColor("#4AB19A"));
			// Heights run from 20 dp at the minimum to 200 dp at the maximum; e.g. min 10, max 50,
			// value 30, density 2 gives range 40, 20 + 180*20/40 = 110 dp, so 220 px.
			int height = (int) ((20 + 180 * (value - data.getMinviewtotal()) / range) * density);
			// Zero width with weight 1 gives every bar an equal share of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
			params.setMargins(1, 0, 1, 0);
			bars.addView(bar, params);
		}
	}
}

/*
 * Hosts the four main tabs in a ViewPager whose pages are fragments, kept in step with a bottom
 * radio group through bindTabs. bindTabs is static so other screens can reuse the same two-way
 * link for their own pager and buttons.
 */
package com.solsatro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RadioGroup;

import com.solsatro.R;
import com.solsatro.fragment.CountMessageFragment;
import com.solsatro.fragment.MessageFragment;
import com.solsatro.fragment.MoreFragment;
import com.solsatro.fragment.TradeFragment;

/**
 * 主界面：首页、代码统计、消息、更多四个选项卡
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Button order must match getItem: index i selects page i.
	 */
	private int[] tabs = { R.id.rbRecommend, R.id.rbTrade, R.id.rbMessage, R.id.rbMore };
	private ViewPager vpContent;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		vpContent = (ViewPager) findViewById(R.id.vpContent);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		// Three offscreen pages keep all four fragments alive.
		vpContent.setOffscreenPageLimit(tabs.length - 1);
		vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new TradeFragment();
				case 1:
					return new CountMessageFragment();
				case 2:
					return new MessageFragment();
				default:
					return new MoreFragment();
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		bindTabs(vpContent, radioGroup, tabs);
		radioGroup.check(R.id.rbRecommend);
	}

	/**
	 * 让一组单选按钮和翻页控件同步：选中按钮翻到对应页，翻页后选中对应按钮
	 */
	public static void bindTabs(final ViewPager pager, final RadioGroup group, final int[] buttons) {
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Needs one button id per page; a position past the end of buttons would throw.
				group.check(buttons[position]);
			}
		});
		// Each listener drives the other; the cycle stops because checking the already-checked
		// button, or moving to the current page, reports no further change.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				for (int i = 0; i < buttons.length; i++) {
					if (buttons[i] == checkedId) {
						// false switches without the slide animation; an id not in buttons, such
						// as -1 when the group is cleared, changes nothing.
						pager.setCurrentItem(i, false);
					}
				}
			}
		});
	}
}

/*
 * Shows the first-run slides in a paging view with a row of position dots. Each page is inflated
 * from one layout and given its picture. Only the last page shows the enter button, which records
 * that the guide was seen and moves to login. Page changes repaint the dots through showDot.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.solsatro.R;
import com.solsatro.hepler.MyConfig;
import com.solsatro.hepler.SharedPreferencesHelper;
import com.solsatro.view.AbSlidingPlayView;

import java.util.ArrayList;

/**
 * 首次运行的引导页
 */
public class GuideActivity extends Activity {
	private int[] pictures = { R.drawable.slide1, R.drawable.slide2, R.drawable.slide3 };
	/**
	 * Three dots, one per picture; showDot highlights by index, so the two arrays must stay the
	 * same length.
	 */
	private ImageView[] dots;
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		dots = new ImageView[] { (ImageView) findViewById(R.id.ivdot1),
				(ImageView) findViewById(R.id.ivdot2), (ImageView) findViewById(R.id.ivdot3) };
		for (int i = 0; i < pictures.length; i++) {
			View page = View.inflate(this, R.layout.splash, null);
			page.findViewById(R.id.linear_guide_showImg).setBackgroundResource(pictures[i]);
			Button enter = (Button) page.findViewById(R.id.guide_btn);
			// 最后一页显示进入按钮
			enter.setVisibility(i == pictures.length - 1 ? View.VISIBLE : View.GONE);
			enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores NOT_FIRST under IS_FIRST_RUN, then opens login and finishes so back
					// does not return to the guide.
					new SharedPreferencesHelper(GuideActivity.this).putInt(MyConfig.IS_FIRST_RUN, MyConfig.NOT_FIRST);
					startActivity(new Intent(GuideActivity.this, LoginActivity.class));
					finish();
				}
			});
			views.add(page);
		}
		// 引导页不自动播放，只用AbSlidingPlayView显示各页
		AbSlidingPlayView viewPager = (AbSlidingPlayView) findViewById(R.id.viewPager_guide);
		viewPager.addViews(views);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The page listener fires only on changes, so the first page's dot is set by hand.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.page_now : R.drawable.page);
		}
	}
}

/*
 * A ViewPager that pages through a fixed list of views on a timer. addViews installs an adapter
 * over a copy of the list. startPlay schedules playNext on a main-thread handler, which moves one
 * page and reschedules itself every sleepTime ms until the view leaves the window.
 */
package com.solsatro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 自动轮播的图片翻页控件
 */
public class AbSlidingPlayView extends ViewPager {

	/** 播放方式：1为顺序循环播放，其他为来回播放 */
	private int playType = 1;
	/** 播放间隔时间(毫秒) */
	private int sleepTime = 3000;
	/**
	 * The direction of travel, +1 or -1; only the back-and-forth mode flips it.
	 */
	private int step = 1;
	private ArrayList<View> views = new ArrayList<View>();
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable playNext = new Runnable() {
		@Override
		public void run() {
			int count = views.size();
			if (count > 1) {
				int next = getCurrentItem() + step;
				// Past either end, loop mode jumps to page 0, while the other mode flips the step.
				// For example, with 3 pages at page 2, step 1 becomes -1 and page 1 comes next.
				if (next >= count || next < 0) {
					if (playType == 1) {
						next = 0;
					} else {
						step = -step;
						next = getCurrentItem() + step;
					}
				}
				setCurrentItem(next, true);
			}
			// Reschedules even with one page or none, so the timer keeps running and picks up
			// views added later.
			handler.postDelayed(this, sleepTime);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void addViews(ArrayList<View> list) {
		views = new ArrayList<View>(list);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void startPlay() {
		// Removing the callback first keeps repeated startPlay calls from stacking several timers.
		handler.removeCallbacks(playNext);
		handler.postDelayed(playNext, sleepTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping the timer on detach keeps the handler from paging a view that is off screen.
		handler.removeCallbacks(playNext);
		super.onDetachedFromWindow();
	}
}

/*
 * Makes views draggable by touch through one shared instance that holds the drag threshold in dp,
 * the fade time and the screen density. setDragView installs a listener that moves the view with
 * the finger. On release, a drag past the threshold fades the view out and hides it, and a shorter
 * drag snaps it back. init should run before any drag so that the threshold is scaled from dp to
 * pixels.
 */
package com.solsatro.drop;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 管理可拖走的未读数控件：拖出最大距离后松手，控件在爆炸时间内消失，否则弹回原处
 */
public class CoverManager {
	private static CoverManager instance;
	/**
	 * Stays 1 until init runs, so until then the threshold counts raw pixels.
	 */
	private float density = 1;
	/** 最大拖动距离(dp) */
	private int maxDragDistance = 100;
	/** 消失动画的时间(毫秒) */
	private int explosionTime = 300;

	public static synchronized CoverManager getInstance() {
		if (instance == null) {
			instance = new CoverManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		density = activity.getResources().getDisplayMetrics().density;
	}

	public void setMaxDragDistance(int maxDragDistance) {
		this.maxDragDistance = maxDragDistance;
	}

	public void setExplosionTime(int explosionTime) {
		this.explosionTime = explosionTime;
	}

	public void setDragView(View dropView) {
		dropView.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY;

			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					v.setTranslationX(event.getRawX() - downX);
					v.setTranslationY(event.getRawY() - downY);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					float dx = event.getRawX() - downX;
					float dy = event.getRawY() - downY;
					// With density 2 and the default 100 dp, a release 150 px right and 150 px
					// down is about 212 px away, which is past 200 px, so the view fades.
					if (Math.sqrt(dx * dx + dy * dy) > maxDragDistance * density) {
						v.animate().alpha(0).setDuration(explosionTime).withEndAction(new Runnable() {
							@Override
							public void run() {
								v.setVisibility(View.GONE);
								// Alpha and offset are reset after hiding, so the view looks
								// normal if it is shown again.
								v.setAlpha(1);
								v.setTranslationX(0);
								v.setTranslationY(0);
							}
						});
					} else {
						v.setTranslationX(0);
						v.setTranslationY(0);
					}
					break;
				}
				return true;
			}
		});
	}
}

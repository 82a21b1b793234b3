/*
 * A LinearLayout whose XML constructor forces vertical orientation after inflation, so its
 * children stack top to bottom whatever the attributes say.
 */
package com.solsatro.hepler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 商品详情的容器：上半部分是商品信息，下半部分是详情选项卡，两部分上下排列
 */
public class ScrollViewContainer extends LinearLayout {

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}

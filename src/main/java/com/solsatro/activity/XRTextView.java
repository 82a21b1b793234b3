/*
 * TextView subclass that only adds the two-argument constructor that layout inflation calls.
 */
package com.solsatro.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 关于我们页面显示正文的TextView
 */
public class XRTextView extends TextView {

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

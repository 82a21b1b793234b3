/*
 * Shows a list of strings in a NumberPicker: setData maps indices 0 to size-1 onto the texts and
 * selects the first, and getSelectedText reads the text at the current index.
 */
package com.solsatro.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚动选择控件，显示一组文字供上下滚动选择
 */
public class ScrollerNumberPicker extends NumberPicker {

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setData(List<String> data) {
		// The old labels are dropped before the range changes, so they never disagree in length
		// with it.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(data.size() - 1);
		setDisplayedValues(data.toArray(new String[data.size()]));
		setValue(0);
	}

	public String getSelectedText() {
		return getDisplayedValues()[getValue()];
	}
}

/*
 * Two linked pickers for province and city, filled from the city.txt asset when the view is
 * constructed. provinces and cities are parallel lists: index i of cities holds the cities of
 * province i. So a province change refills the city picker from the same index.
 */
package com.solsatro.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solsatro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省市选择控件，省份和城市来自assets/city.txt，每行为“省:市,市,...”
 */
public class CityPicker extends LinearLayout {
	private List<String> provinces = new ArrayList<String>();
	private List<List<String>> cities = new ArrayList<List<String>>();

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		readCities(context);
		final ScrollerNumberPicker province = (ScrollerNumberPicker) findViewById(R.id.province);
		final ScrollerNumberPicker city = (ScrollerNumberPicker) findViewById(R.id.city);
		province.setData(provinces);
		// Throws if city.txt gave no usable line, since cities is then empty.
		city.setData(cities.get(0));
		province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				city.setData(cities.get(newVal));
			}
		});
	}

	private void readCities(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("city.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(":");
				// Only lines with exactly one colon count; e.g. "A:B,C" adds province A with
				// cities [B, C], while a blank line or "A:B:C" is skipped.
				if (parts.length == 2) {
					provinces.add(parts[0]);
					cities.add(Arrays.asList(parts[1].split(",")));
				}
			}
			reader.close();
		} catch (IOException e) {
			// A read failure stops construction of the view instead of leaving the pickers empty.
			throw new IllegalStateException("city.txt", e);
		}
	}
}

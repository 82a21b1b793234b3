/*
 * Holds one application-wide map from string keys to Bitmaps, shared by every caller of
 * getCacheImageMap; onCreate replaces it with a new empty map when the process starts.
 */
package com.solsatro.hepler;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	private Map<String, Bitmap> cacheImageMap = new HashMap<String, Bitmap>();

	@Override
	public void onCreate() {
		super.onCreate();
		cacheImageMap = new HashMap<String, Bitmap>();
	}

	public Map<String, Bitmap> getCacheImageMap() {
		return cacheImageMap;
	}
}

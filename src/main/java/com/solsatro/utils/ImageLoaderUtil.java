/*
 * Shows a network image in an ImageView. A URL already in the application-wide map is set at once.
 * On a miss, a new thread downloads the bytes through HttpUtils and decodes them, and then, on the
 * main thread, stores the bitmap and sets it.
 */
package com.solsatro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solsatro.hepler.MyApplication;

import java.util.Map;

import org.apache.http.util.EntityUtils;

/**
 * 网络图片加载，图片缓存在MyApplication中
 */
public class ImageLoaderUtil {

	public static void displayNetworkImage(Context context, final String url, final ImageView imageView) {
		// A null or empty URL leaves the view unchanged.
		if (url == null || url.equals("")) {
			return;
		}
		final Map<String, Bitmap> cache = ((MyApplication) context.getApplicationContext()).getCacheImageMap();
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread("ImageLoaderThread") {
			public void run() {
				try {
					byte[] data = EntityUtils.toByteArray(HttpUtils.get(0, url, null));
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Bytes that do not decode as an image are dropped without caching or touching
					// the view.
					if (bitmap == null) {
						return;
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// The map is written only here, on the main thread; two misses for one
							// URL both download, and the later put wins.
							cache.put(url, bitmap);
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}

/*
 * Posts each toast to the main looper, so showInfo returns before the toast appears and toasts
 * show in the order they were requested.
 */
package com.solsatro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Tools {

	/**
	 * 显示提示信息，可在任意线程调用，提示总在主线程弹出
	 */
	public static void showInfo(final Context context, final String info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

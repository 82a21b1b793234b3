/*
 * Starts a background thread that requests an SMS and stores the server's error code in the error
 * field, then returns that field's value.
 */
package com.solsatro.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SendSmsBiz
{
	/**
	 * Written by the worker thread and read by sendSms on the calling thread.
	 */
	private int error;
	public int sendSms(final String uri,final Context context)
	{
		new Thread("SendSmsThread")
		{
			public void run()
			{
				try
				{
					HttpEntity entity = HttpUtils.get(0, uri, null);
					String content = EntityUtils.toString(entity);
					// 使用JSON解析数据
					JSONObject obj = new JSONObject(content);

					error = obj.getInt("error");

				} catch (Exception e)
				{
					e.printStackTrace();

					// On any failure the active network is checked: with no active network an
					// offline message is shown, and in any other state a generic network message.
					ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
					if (activeNetInfo == null)
					{
						Tools.showInfo(context,"亲，断网了~~");
					}
					else
					{
						Tools.showInfo(context,"网络异常");
					}
				}
			}
		}.start();
		return error;
	}

}

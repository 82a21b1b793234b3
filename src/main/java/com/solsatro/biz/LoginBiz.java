/*
 * Logs in on a background thread and reports the outcome as an integer broadcast. The value is 0
 * on success, the server's own code for 1001 to 1005, and 2 for anything else. On success the
 * token, user id and avatar are stored in UserData before the broadcast is sent.
 */
package com.solsatro.biz;

import android.content.Context;
import android.content.Intent;

import com.solsatro.bean.UserData;
import com.solsatro.utils.HttpUtils;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginBiz
{
	public void login(final Context context,final String uri)
	{
		new Thread("loginThread")
		{
			public void run()
			{
				// An error code not listed below leaves result at 2, a failure, and stores no user data.
				int result = 2;
				try
				{
					HttpEntity entity = HttpUtils.get(0, uri, null);
					String content = EntityUtils.toString(entity);
					// 使用JSON解析数据
					JSONObject obj = new JSONObject(content);
					int error = obj.getInt("error");
					if (error == 0)
					{
						// result is set to 0 before the three fields are read. If a field is
						// missing, the catch block still resets result to 2, but any values
						// already stored stay in UserData.
						result = 0;
						String token = obj.getString("token");
						UserData.setToken(token);
						int userid = obj.getInt("userid");
						UserData.setUserid(userid);
						String avatar = obj.getString("avatar");
						UserData.setAvatar(avatar);
					}
					else if(error == 1001)
					{
						result = 1001;
					}
					else if(error == 1002)
					{
						result = 1002;
					}
					else if(error == 1003)
					{
						result = 1003;
					}
					else if(error == 1004)
					{
						result = 1004;
					}
					else if(error == 1005)
					{
						result = 1005;
					}
					

				} catch (Exception e)
				{
					e.printStackTrace();
					result = 2;
				}
				finally
				{
					// Sent from finally, so the com.solsatro.login receiver always gets key_data,
					// even after an exception.
					Intent intent = new Intent("com.solsatro.login");
					intent.putExtra("key_data", result);
					context.sendBroadcast(intent);
				}
				
			}
		}.start();
	}
}

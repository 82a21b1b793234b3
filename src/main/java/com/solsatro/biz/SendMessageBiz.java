/*
 * Sends one chat message in the background. On success it calls ChatActivity.updatasendmsg and
 * clears the input box; otherwise it shows a failure message.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.activity.ChatActivity;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SendMessageBiz extends AsyncTask<String,String,Integer>
{

	private ChatActivity activity;
	public SendMessageBiz(ChatActivity context)
	{
		this.activity = context;
	}

	@Override
	protected Integer doInBackground(String... uri)
	{
		int error;
		try
		{
			HttpEntity entity = HttpUtils.get(0, uri[0], null);
			String content = EntityUtils.toString(entity);
			JSONObject obj = new JSONObject(content);
			error = obj.getInt("error");
			if(error == 0)
			{
				return error;
			}
			else
			{
				// Every nonzero server code collapses to 1 and exceptions give 100, and
				// onPostExecute treats both the same.
				return 1;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 100;
		}
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		if (result == 0)
		{
			activity.updatasendmsg();
			// The input is cleared only after success, so a failed send leaves the typed text in
			// place for another try.
			activity.mMsgInput.setText("");
		} 
		else
		{
			Tools.showInfo(activity, "发送失败,请重试~");
		}
	}

}

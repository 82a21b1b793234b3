/*
 * Sends a registration request in the background. A server code of 6002 opens the
 * RegisterExitDialog, and a failed request or unreadable reply shows a network message.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.R;
import com.solsatro.activity.RegisterActivity;
import com.solsatro.activity.RegisterExitDialog;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegisterBiz  extends AsyncTask<String,String,Integer>
{

	private RegisterActivity activity;
	public RegisterBiz(RegisterActivity context)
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
			if(error == 6002)return error;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 100 cannot clash with a server code, because every server code except 6002 becomes
			// 0.
			return 100;
		}
		// Every other server code, including 0, is mapped to 0, and onPostExecute does nothing for
		// 0.
		return 0;
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		if(result == 6002)
		{
			RegisterExitDialog dialog = new RegisterExitDialog(activity, R.style.mystyle, R.layout.exit);
			dialog.show();
		}
		else if(result == 100)
		{
			Tools.showInfo(activity,"网络异常.请重试~");
		}
	}
	
}

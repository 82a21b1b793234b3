/*
 * Sends a name change request off the UI thread and reports the result through the owning dialog.
 * doInBackground reduces every outcome to 0 or 100. onPostExecute turns 0 into a success message
 * plus updataname, and 100 into a failure message.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.hepler.AlertDialog1;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class EditPersonNameBiz  extends AsyncTask<String,String,Integer>
{

	private AlertDialog1 dialog;
	public EditPersonNameBiz(AlertDialog1 context)
	{
		this.dialog = context;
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
			if(error == 0)return error;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 100 marks a failed request, an unreadable reply or (below) a refused change, and is
			// the only result that shows the failure message.
			return 100;
		}
		return 100;
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		// updataname runs only on 0, so it runs only after the server has accepted the change. The
		// else branch covers the only other value doInBackground can return.
		if(result == 0)
		{
			Tools.showInfo(dialog.getContext(), "修改成功");
			dialog.updataname();
		}
		else if(result == 100)
		{
			Tools.showInfo(dialog.getContext(), "修改失败,请重试~~");
		}
	}
	
}

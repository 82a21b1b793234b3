/*
 * Deletes one chat session on the server in the background. On success it removes the session from
 * the dialog's session list and refreshes the adapter. The dialog is held from construction and
 * read only in onPostExecute, on the UI thread.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.hepler.UnReadAlertDialog;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DeleteChatBiz extends AsyncTask<String,String,Integer>
{

	private UnReadAlertDialog dialog;
	public DeleteChatBiz(UnReadAlertDialog context)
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
			return 100;
		}
		// Reached only for a nonzero server code, which is returned as it stands; exceptions
		// return 100 instead. onPostExecute treats every nonzero value the same way.
		return error;
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		if(result == 0)
		{
			Tools.showInfo(dialog.getContext(), "删除成功");
			// position must still index an item in sessionlist when the reply arrives.
			dialog.sessionlist.remove(dialog.position);
			dialog.adapter.notifyDataSetChanged();
		}
		else
		{
			Tools.showInfo(dialog.getContext(), "网络异常.请重试~");
		}
		// Runs after either outcome, so the dialog closes whether or not the delete succeeded.
		dialog.dismiss();
	}
	
}

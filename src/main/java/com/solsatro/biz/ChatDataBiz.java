/*
 * Loads the messages of one chat for ChatActivity. The URL comes in as uri[0], each element of the
 * reply's data array becomes a ChatData, and the list goes to updatachatdata on the UI thread. A
 * result string field carries failure from the background thread to onPostExecute; only an
 * exception switches it, and then a retry message is shown instead.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.activity.ChatActivity;
import com.solsatro.bean.ChatData;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDataBiz extends AsyncTask<String, String, ArrayList<ChatData>>{
	
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
	 * doInBackground returns, so the value set there is the one checked.
	 */
	private String result = "zhengchang";
	
	private ChatActivity context;
	
	public ChatDataBiz(ChatActivity context){
		this.context=context;
	}
	
	@Override
	protected ArrayList<ChatData> doInBackground(String... uri) {
		
		try {
			HttpEntity entity=HttpUtils.get(0, uri[0], null);
			String json=EntityUtils.toString(entity);
			
			JSONObject jsonobj = new JSONObject(json);
			int e = jsonobj.getInt("error");
			// A nonzero error code falls through to return null without changing result.
			if(e == 0){
				JSONArray jsonarray = jsonobj.getJSONArray("data");
				return parseJSON(jsonarray);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "yichang";
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<ChatData> chatdatalist) {
		
		if(result.equals("yichang")){
		 	Tools.showInfo(context, "网络异常，请重试~");
		 }else{
		 	context.updatachatdata(chatdatalist);
		 }
	}

	private ArrayList<ChatData> parseJSON(JSONArray jsonarray) throws JSONException {
		
		ArrayList<ChatData> sessionchatlist = new ArrayList<ChatData>();
		// An empty reply becomes a single placeholder entry with only content set, so the activity
		// gets at least one item; its ids stay at their defaults.
		if(jsonarray.length()==0){
			ChatData chatdata = new ChatData();
			chatdata.setContent("最近没有消息");
			sessionchatlist.add(chatdata);
		}else{
			for (int i = 0; i<jsonarray.length(); i++) {
				// Every key is required; a missing one throws JSONException, which aborts the
				// whole list and counts as a failure.
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				ChatData chatdata = new ChatData();
				chatdata.setToid(jsonobj.getInt("ToId"));
				chatdata.setToname(jsonobj.getString("ToName"));
				chatdata.setTousericon(jsonobj.getString("ToUseravatarPath"));
				chatdata.setFromid(jsonobj.getInt("FromId"));
				chatdata.setFromname(jsonobj.getString("FromName"));
				chatdata.setSendtime(jsonobj.getString("SendTime"));
				chatdata.setContent(jsonobj.getString("Content"));
				sessionchatlist.add(chatdata);
		    }
		}
		return sessionchatlist;
	}
}

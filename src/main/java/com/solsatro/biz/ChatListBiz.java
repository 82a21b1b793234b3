/*
 * Fetches the current user's chat sessions for MessageFragment, building the request from the
 * token and user id held in UserData rather than from execute arguments. Each element of the data
 * array becomes a ListBean. On success the list goes to updateListView; on any exception or
 * nonzero error code, result is set to "yichang" and a retry message appears instead.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.ListBean;
import com.solsatro.bean.UserData;
import com.solsatro.fragment.MessageFragment;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListBiz extends AsyncTask<String, String, ArrayList<ListBean>>{
	
	private MessageFragment context;
	
	private String result = "zhengchang";
	
	public ChatListBiz(MessageFragment context){
		this.context=context;
	}
	
	@Override
	protected ArrayList<ListBean> doInBackground(String... params) {
		// The execute params are ignored; token and userid need to be in UserData first, as
		// AutoLoginBiz stores them on a successful login.
		String url = "http://api.app.example/webapi/sessionlist?token="+UserData.getToken()+"&userid="+UserData.getUserid();
		try {
			HttpEntity entity=HttpUtils.get(0, url, null);
			String json=EntityUtils.toString(entity);
			
			JSONObject jsonobj = new JSONObject(json);
			int e = jsonobj.getInt("error");
			if(e == 0){
				JSONArray jsonarray = jsonobj.getJSONArray("data");
				return parseJSON(jsonarray);
			}
			// 服务器拒绝(如登录过期)时同样提示，不把空结果交给界面
			result = "yichang";
		} catch (Exception e) {
			e.printStackTrace();
			result = "yichang";
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(ArrayList<ListBean> sessionlist) {
		if(result.equals("yichang")){
		 	Tools.showInfo(context.getActivity(), "网络异常，请重试~");
		 }else{
		 	context.updateListView(sessionlist);
		 }
	}

	private ArrayList<ListBean> parseJSON(JSONArray jsonarray) throws JSONException {
		
		ArrayList<ListBean> sessionlist = new ArrayList<ListBean>();
		// An empty array still gives the list one placeholder row carrying only the message, with
		// its other fields at defaults.
		if(jsonarray.length()==0){
			ListBean listbean = new ListBean();
			listbean.setMessage("最近没有消息");
			sessionlist.add(listbean);
		}else{
			for (int i = 0; i<jsonarray.length(); i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				ListBean listbean = new ListBean();
				listbean.setName(jsonobj.getString("OtherName"));
				listbean.setMessage(jsonobj.getString("LastMessage"));
				listbean.setTime(jsonobj.getString("LastTime"));
				listbean.setAvatarPath(jsonobj.getString("AvatarPath"));
				listbean.setId(jsonobj.getInt("OtherId"));
				// OtherId and UnreadCount are read with getInt, so a missing or non-numeric value
				// throws and the whole response is reported as a failure.
				listbean.setUnreadcount(jsonobj.getInt("UnreadCount"));
				sessionlist.add(listbean);
			}
		}
		return sessionlist;
	}
}

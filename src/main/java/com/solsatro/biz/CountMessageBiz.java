/*
 * Loads the user's uploaded code entries and their view totals for CountMessageFragment, using the
 * token and user id from UserData. The reply's data array becomes DemoDataEntity rows passed to
 * updateListView. The exe flag records an exception, so onPostExecute shows a retry message
 * instead.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.DemoDataEntity;
import com.solsatro.bean.UserData;
import com.solsatro.fragment.CountMessageFragment;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountMessageBiz extends AsyncTask<String, String, ArrayList<DemoDataEntity>>{
	
	/**
	 * 0 by default; only the catch block sets it to 1.
	 */
	private int exe;
	
	private CountMessageFragment context;
	
	public CountMessageBiz(CountMessageFragment context){
		this.context=context;
	}
	
	@Override
	protected ArrayList<DemoDataEntity> doInBackground(String... params) {
		
		String url="http://api.app.example/webapi/sclist?token="+UserData.getToken()+"&userid="+UserData.getUserid();
		try {
			HttpEntity entity=HttpUtils.get(0, url, null);
			String json=EntityUtils.toString(entity);
		
			JSONObject jsonobj=new JSONObject(json);
			int e=jsonobj.getInt("error");
			// A nonzero error code returns null with exe still 0, so the fragment's updateListView
			// is called with null.
			if(e==0){
				JSONArray jsonarray=jsonobj.getJSONArray("data");
				return parseJSON(jsonarray);
			}

		} catch (Exception e) {
			e.printStackTrace();
			exe=1;
		}
		return null;
		
	}
	
	@Override
	protected void onPostExecute(ArrayList<DemoDataEntity> demolist) {
		if(exe==1){
			Tools.showInfo(context.getActivity(), "网络异常，请重试");
		 }else{
		 	context.updateListView(demolist);
		 }
	}
	private ArrayList<DemoDataEntity> parseJSON(JSONArray jsonarray) throws JSONException {
		ArrayList<DemoDataEntity> demolist=new ArrayList<DemoDataEntity>();
		// An empty array becomes one row holding only a notice in demodata, with id and viewtotal
		// left at 0.
		if(jsonarray.length()==0){
			DemoDataEntity demo = new DemoDataEntity();
			demo.setDemodata("您还没上传代码o(︶︿︶)o");
			demolist.add(demo);
		}else{
			for(int i=0;i<jsonarray.length();i++){
				JSONObject demojson=jsonarray.getJSONObject(i);
				DemoDataEntity demo=new DemoDataEntity();
				demo.setDemodata(demojson.getString("name"));
				// viewTotal is read twice, once into the label and once as a number; a value of 42
				// puts 42 between the label's fixed text.
				demo.setVisittitle("访问总量："+demojson.getInt("viewTotal")+"次");
				demo.setViewtotal(demojson.getInt("viewTotal"));
				demo.setId(demojson.getInt("id"));
				demolist.add(demo);
			}
		}
		return demolist;
	}
}

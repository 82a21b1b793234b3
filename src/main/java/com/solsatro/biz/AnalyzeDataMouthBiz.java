/*
 * Fetches monthly view counts on a background thread, turns the JSON reply into an
 * AnalyzeDataEntity, and back on the UI thread either hands it to AnalyzeDataFragment2 or shows a
 * message. doInBackground never returns null. A nonzero error code or any exception yields an
 * entity whose to is 100 or 200 and whose series is a zeroed pair, and onPostExecute branches on
 * that value.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.AnalyzeDataEntity;
import com.solsatro.fragment.AnalyzeDataFragment2;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//请求访问量月数据
public class AnalyzeDataMouthBiz extends AsyncTask<String, String, AnalyzeDataEntity>{

	private AnalyzeDataFragment2 context;
	/**
	 * Kept as a field so the catch block can reuse an entity already created before a failure; it
	 * is still null if the request or the first JSON parse throws.
	 */
	private AnalyzeDataEntity dataEntity;
	
	public AnalyzeDataMouthBiz(AnalyzeDataFragment2 context){
		this.context=context;
	}
	
	@Override
	protected AnalyzeDataEntity doInBackground(String... uri) {
		try {
			
			// uri[0] is the full request URL; calling execute with no argument makes this index
			// throw, which the catch turns into a 200 result.
			HttpEntity entity=HttpUtils.get(0, uri[0], null);
			String json=EntityUtils.toString(entity);
			
			JSONObject jsonobj=new JSONObject(json);
			
			int error=jsonobj.getInt("error");
			
			dataEntity=new AnalyzeDataEntity();
			
			if(error==0){
			
			dataEntity.setMinviewtotal(jsonobj.getInt("minviewtotal"));
			dataEntity.setMaxviewtotal(jsonobj.getInt("maxviewtotal"));
			
			dataEntity.setFrom(jsonobj.getInt("from"));
			dataEntity.setTo(jsonobj.getInt("to"));
			JSONArray jsonarray=jsonobj.getJSONArray("data");
			ArrayList<double[]> datalist=parseJSON(jsonarray);
			dataEntity.setYdata(datalist);
			
		}else{
			//to为100表示没有数据
			dataEntity.setTo(100);
			dataEntity.setMinviewtotal(0);
			dataEntity.setMaxviewtotal(0);
			dataEntity.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				// A zeroed two-point series keeps ydata non-empty even when there is nothing to
				// draw.
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity.setYdata(datalist);
		}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Null when the HTTP call or JSON parse threw before the entity was created; otherwise
			// any values already read are overwritten below.
			if(dataEntity==null){
				dataEntity=new AnalyzeDataEntity();
			}
			//to为200表示请求异常
			dataEntity.setTo(200);
			dataEntity.setMinviewtotal(0);
			dataEntity.setMaxviewtotal(0);
			dataEntity.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity.setYdata(datalist);
		}
		return dataEntity;
	}
	

	 @Override
	protected void onPostExecute(AnalyzeDataEntity dataEntity) {
	
		 if(dataEntity.getTo()==100){
			 Tools.showInfo(context.getActivity(), "最近没有访问量");
		 }else if(dataEntity.getTo()==200){
			 Tools.showInfo(context.getActivity(), "网络异常,请重试~");
		 }else{
			context.getData(dataEntity);
		 }
	}

	/**
	 * Collects the integer Views of each element, in order, into one array and wraps it as the
	 * only series, so [{"Views":3},{"Views":5}] gives one array {3.0, 5.0}. A missing Views key
	 * throws JSONException, which doInBackground turns into the 200 result.
	 */
	private ArrayList<double[]> parseJSON(JSONArray jsonarray) throws JSONException {
		ArrayList<double[]> viewslist=new ArrayList<double[]>();
		
		double[] view=new double[jsonarray.length()];
		for (int i = 0; i < jsonarray.length(); i++) {
			

			JSONObject demojson=jsonarray.getJSONObject(i);
		
			view[i]=demojson.getInt("Views");
			
		}
		
		viewslist.add(view);
		
		return viewslist;
	} 
}

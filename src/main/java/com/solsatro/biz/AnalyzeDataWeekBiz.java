/*
 * Runs the same fetch-and-parse flow as the monthly task, but for weekly counts and
 * AnalyzeDataFragment1. A nonzero error code produces the 100 marker in to, and an exception
 * produces 200, each with a zeroed placeholder series. Unlike the monthly and yearly tasks, it
 * does not filter those markers itself, so every entity goes to the fragment.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.AnalyzeDataEntity;
import com.solsatro.fragment.AnalyzeDataFragment1;
import com.solsatro.utils.HttpUtils;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//请求访问量周数据
public class AnalyzeDataWeekBiz extends AsyncTask<String, String, AnalyzeDataEntity>{
	
	private AnalyzeDataFragment1 context;
	private AnalyzeDataEntity dataEntity;
	
	public AnalyzeDataWeekBiz(AnalyzeDataFragment1 context){
		this.context=context;
	}
	
	@Override
	protected AnalyzeDataEntity doInBackground(String... uri) {
		try {
			HttpEntity entity=HttpUtils.get(0, uri[0], null);
			String json=EntityUtils.toString(entity);
			
			JSONObject jsonobj=new JSONObject(json);
			
			int error=jsonobj.getInt("error");
			
			
			dataEntity=new AnalyzeDataEntity();
			
			if(error==0){
			dataEntity.setMinviewtotal(jsonobj.getInt("minviewtotal"));
			dataEntity.setMaxviewtotal(jsonobj.getInt("maxviewtotal"));
			
			// Only to is read from the reply; from keeps its default of 0.
			dataEntity.setTo(jsonobj.getInt("to"));
			JSONArray jsonarray=jsonobj.getJSONArray("data");
			
			ArrayList<double[]> datalist=parseJSON(jsonarray);
			dataEntity.setYdata(datalist);
				
			}else{
				// 100 marks a reply whose error code is nonzero.
				dataEntity.setTo(100);
				dataEntity.setMinviewtotal(0);
				dataEntity.setMaxviewtotal(0);
				dataEntity.setFrom(0);
				ArrayList<double[]> datalist=new ArrayList<double[]>();
				
					double[] x=new double[2];
				
					datalist.add(x);
				
				
				dataEntity.setYdata(datalist);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Null only when the failure came before the entity was created; otherwise fields
			// already read are overwritten.
			if(dataEntity==null){
				dataEntity=new AnalyzeDataEntity();
			}
			dataEntity.setMinviewtotal(0);
			dataEntity.setMaxviewtotal(0);
			dataEntity.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity.setYdata(datalist);
			
			// 200 marks a failed request or an unreadable reply; it is set last, after the
			// placeholder series.
			dataEntity.setTo(200);
		}
		return dataEntity;
	}

	 @Override
	protected void onPostExecute(AnalyzeDataEntity dataEntity) {
		  // Success and marker entities alike are passed on; nothing here checks getTo.
		  context.getData(dataEntity);
	}

	/**
	 * Builds one series with one value per element's Views, so seven elements give a seven-value
	 * array. A missing key throws and becomes the 200 result.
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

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

	private AnalyzeDataFragment2 context1;
	private AnalyzeDataEntity dataEntity1;
	
	public AnalyzeDataMouthBiz(AnalyzeDataFragment2 context){
		this.context1=context;
	}
	
	@Override
	protected AnalyzeDataEntity doInBackground(String... uri1) {
		String uri2=uri1[0];
		try {
			
			HttpEntity enityhttp1=HttpUtils.get(0, uri2, null);
			String json=EntityUtils.toString(enityhttp1);
			
			JSONObject jsonobj=new JSONObject(json);
			
			int error=jsonobj.getInt("error");
			
			dataEntity1=new AnalyzeDataEntity();
			
			if(error==0){
			
			dataEntity1.setMinviewtotal(jsonobj.getInt("minviewtotal"));
			dataEntity1.setMaxviewtotal(jsonobj.getInt("maxviewtotal"));
			
			dataEntity1.setFrom(jsonobj.getInt("from"));
			dataEntity1.setTo(jsonobj.getInt("to"));
			JSONArray jsonarray=jsonobj.getJSONArray("data");
			ArrayList<double[]> datalist=parseJSON(jsonarray);
			dataEntity1.setYdate(datalist);
			
		}else{
			//to为100表示没有数据
			dataEntity1.setTo(100);
			dataEntity1.setMinviewtotal(0);
			dataEntity1.setMaxviewtotal(0);
			dataEntity1.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity1.setYdate(datalist);
		}
			
		} catch (Exception e) {
			e.printStackTrace();
			if(dataEntity1==null){
				dataEntity1=new AnalyzeDataEntity();
			}
			//to为200表示请求异常
			dataEntity1.setTo(200);
			dataEntity1.setMinviewtotal(0);
			dataEntity1.setMaxviewtotal(0);
			dataEntity1.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity1.setYdate(datalist);
		}
		return dataEntity1;
	}
	

	 @Override
	protected void onPostExecute(AnalyzeDataEntity dataEntity1) {
	
		 if(dataEntity1.getTo()==100){
			 Tools.showInfo(context1.getActivity(), "最近没有访问量");
		 }else if(dataEntity1.getTo()==200){
			 Tools.showInfo(context1.getActivity(), "网络异常,请重试~");
		 }else{
			context1.getData1(dataEntity1);
		 }
	}

	private ArrayList<double[]> parseJSON(JSONArray jsonarray) throws JSONException {
		ArrayList<double[]> viewslist1=new ArrayList<double[]>();
		
		double[] view=new double[jsonarray.length()];
		for (int i = 0; i < jsonarray.length(); i++) {
			

			JSONObject demojson=jsonarray.getJSONObject(i);
		
			view[i]=(double)demojson.getInt("Views");
			
		}
		
		viewslist1.add(view);
		
		return viewslist1;
	} 
}

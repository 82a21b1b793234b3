package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.AnalyzeDataEntity;
import com.solsatro.fragment.AnalyzeDataFragment3;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//请求访问量年数据
public class AnalyzeDataYearBiz extends AsyncTask<String, String, AnalyzeDataEntity>{

	private AnalyzeDataFragment3 context;
	private AnalyzeDataEntity dataEntity2;
	public AnalyzeDataYearBiz(AnalyzeDataFragment3 context){
		this.context=context;
	}
	
	@Override
	protected AnalyzeDataEntity doInBackground(String... uri2) {
		try {
			String url1=uri2[0];
			
			HttpEntity enityhttp2=HttpUtils.get(0, url1, null);
			String json=EntityUtils.toString(enityhttp2);
			
			JSONObject jsonobj=new JSONObject(json);
			
			int error=jsonobj.getInt("error");
			
			dataEntity2=new AnalyzeDataEntity();
			
			if(error==0){
			
			dataEntity2.setMinviewtotal(jsonobj.getInt("minviewtotal"));
			dataEntity2.setMaxviewtotal(jsonobj.getInt("maxviewtotal"));
			
			dataEntity2.setFrom(jsonobj.getInt("from"));
			dataEntity2.setTo(jsonobj.getInt("to"));
			JSONArray jsonarray=jsonobj.getJSONArray("data");
			ArrayList<double[]> datalist=parseJSON(jsonarray);
			dataEntity2.setYdate(datalist);
			
			}else{
				dataEntity2.setMinviewtotal(0);
				dataEntity2.setMaxviewtotal(0);
				dataEntity2.setFrom(0);
				ArrayList<double[]> datalist=new ArrayList<double[]>();
				
					double[] x=new double[2];
				
					datalist.add(x);
				
				
				dataEntity2.setYdate(datalist);
				dataEntity2.setTo(100);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if(dataEntity2==null){
				dataEntity2=new AnalyzeDataEntity();
			}
			dataEntity2.setMinviewtotal(0);
			dataEntity2.setMaxviewtotal(0);
			dataEntity2.setFrom(0);
			ArrayList<double[]> datalist=new ArrayList<double[]>();
			
				double[] x=new double[2];
			
				datalist.add(x);
			
			
			dataEntity2.setYdate(datalist);
			
			dataEntity2.setTo(200);
			
		}
		return dataEntity2;
	}
	

	@Override
	protected void onPostExecute(AnalyzeDataEntity dataEntity2) {
		
		if(dataEntity2.getTo()==100){
			 Tools.showInfo(context.getActivity(), "最近没有访问量");
		 }else if(dataEntity2.getTo()==200){
			 Tools.showInfo(context.getActivity(), "网络异常,请重试~");
		 }else{
			 context.getData2(dataEntity2);
		 }
	}

	private ArrayList<double[]> parseJSON(JSONArray jsonarray) throws JSONException {
		ArrayList<double[]> viewslist=new ArrayList<double[]>();
		
		double[] view=new double[jsonarray.length()];
		for (int i = 0; i < jsonarray.length(); i++) {
			

			JSONObject demojson=jsonarray.getJSONObject(i);
			view[i]=(double)demojson.getInt("Views");
		}
		viewslist.add(view);
		return viewslist;
	}  
}

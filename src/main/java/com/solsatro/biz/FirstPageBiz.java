/*
 * Loads the first-page data for a TradeFragment. It fetches one JSON reply, builds a FirstPageBean
 * from the reply's four arrays and hands the bean to the fragment's initView on the UI thread.
 * Failures are signalled through the exe field rather than the return value, since both failure
 * paths return null. exe is written in doInBackground and read in onPostExecute, which AsyncTask
 * runs after doInBackground has returned.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.bean.FirstPageBean;
import com.solsatro.bean.HeadListBean;
import com.solsatro.bean.RecommendListBean;
import com.solsatro.fragment.TradeFragment;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirstPageBiz extends AsyncTask<String, String,FirstPageBean>
{

	private TradeFragment context;
	/**
	 * 0 by default, meaning success; any failure sets it to 1 before doInBackground returns.
	 */
	private int exe;
	public FirstPageBiz(TradeFragment context)
	{
		this.context = context;
	}
	
	@Override
	protected FirstPageBean doInBackground(String... uri)
	{
		try
		{
			HttpEntity entity = HttpUtils.get(0, uri[0], null);
			String content = EntityUtils.toString(entity);
			JSONObject obj = new JSONObject(content);
			int error = obj.getInt("error");
			// Any other error code falls through to exe = 1 below and shows the failure message.
			if (error == 0)
			{
				FirstPageBean bean = new FirstPageBean();
				
				// If any of the four keys is absent, or an element has the wrong type, a
				// JSONException is thrown and the catch path runs. The fragment therefore never
				// receives a partly built bean.
				JSONArray imagelist = obj.getJSONArray("imageList");
				ArrayList<String> imagelistitem = new ArrayList<String>();
				// Image entries are kept as plain strings in reply order; an empty array gives an
				// empty list, not a failure.
				for (int i = 0; i < imagelist.length(); i++)
				{
					imagelistitem.add(imagelist.getString(i));
				}
				bean.imagelist = imagelistitem;
				
				JSONArray datanew = obj.getJSONArray("dataNew");
				ArrayList<HeadListBean> datanewitem = new ArrayList<HeadListBean>();
				for (int j = 0; j < datanew.length(); j++)
				{
					JSONObject datanewobj = datanew.getJSONObject(j);
					HeadListBean newbean = new HeadListBean();
					// The category name is wrapped in corner brackets for display; for example,
					// CategoryName "Tools" becomes "【Tools】". The download list below does the
					// same.
					newbean.setCategoryname("【" + datanewobj.getString("CategoryName") + "】");
					newbean.setSoftwaretitle(datanewobj.getString("SoftwareTitle"));
					newbean.setPrice(datanewobj.getString("Price"));
					newbean.setTime(datanewobj.getString("Time"));
					newbean.setKeyname(datanewobj.getString("KeyName"));
					datanewitem.add(newbean);
				}
				bean.datanew = datanewitem;
				
				JSONArray datadownload = obj.getJSONArray("dataDownLoad");
				ArrayList<HeadListBean> datadownloaditem = new ArrayList<HeadListBean>();
				for (int l = 0; l < datadownload.length(); l++)
				{
					JSONObject datadownloadobj = datadownload.getJSONObject(l);
					HeadListBean downloadbean = new HeadListBean();
					downloadbean.setCategoryname("【" + datadownloadobj.getString("CategoryName") + "】");
					downloadbean.setSoftwaretitle(datadownloadobj.getString("SoftwareTitle"));
					downloadbean.setPrice(datadownloadobj.getString("Price"));
					downloadbean.setTime(datadownloadobj.getString("Time"));
					downloadbean.setKeyname(datadownloadobj.getString("KeyName"));
					datadownloaditem.add(downloadbean);
				}
				bean.datadownload = datadownloaditem;
				
				// Recommended items carry an image and no category, so they use RecommendListBean
				// instead of HeadListBean.
				JSONArray datarecommend = obj.getJSONArray("dataRecommend");
				ArrayList<RecommendListBean> datarecommenditem = new ArrayList<RecommendListBean>();
				for (int k = 0; k < datarecommend.length(); k++)
				{
					JSONObject datarecommendobj = datarecommend.getJSONObject(k);
					RecommendListBean recommendbean = new RecommendListBean();
					recommendbean.setImage(datarecommendobj.getString("Image"));
					recommendbean.setPrice(datarecommendobj.getString("Price"));
					recommendbean.setTime(datarecommendobj.getString("Time"));
					recommendbean.setSoftwaretitle(datarecommendobj.getString("SoftwareTitle"));
					recommendbean.setKeyname(datarecommendobj.getString("KeyName"));
					datarecommenditem.add(recommendbean);
				}
				bean.datarecommend = datarecommenditem;
				
				return bean;
			}
			// 服务器拒绝(如登录过期)时同样提示，不把空结果交给界面
			this.exe = 1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.exe = 1;
			return null;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(FirstPageBean result)
	{
		if(exe==1)
		{
			Tools.showInfo(context.getActivity(), "网络异常，请重试");
		}
		else
		{
			// Only reached with exe still 0, which means doInBackground returned a fully built
			// bean.
			context.initView(result);
		}
	}
	
}

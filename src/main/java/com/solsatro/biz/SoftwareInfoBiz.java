/*
 * Loads one software item's detail page for DetailInfoActivity. It fetches a JSON reply, builds a
 * SoftwareIndexBean from it and passes the bean to updataObject on the UI thread. Failure is
 * signalled through the exe field, and every failure path returns null.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.activity.DetailInfoActivity;
import com.solsatro.bean.RecommendListBean;
import com.solsatro.bean.SoftwareIndexBean;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SoftwareInfoBiz extends	AsyncTask<String, String, SoftwareIndexBean> 
{

	private DetailInfoActivity context;
	/**
	 * 0 by default. A server refusal or any exception sets it to 1, which makes onPostExecute show
	 * a message instead of calling updataObject.
	 */
	private int exe;

	public SoftwareInfoBiz(DetailInfoActivity detailInfoActivity) 
	{
		this.context = detailInfoActivity;
	}

	@Override
	protected SoftwareIndexBean doInBackground(String... uri) {
			try 
			{
				HttpEntity entity = HttpUtils.get(0, uri[0],null);
				String content = EntityUtils.toString(entity);
				JSONObject obj = new JSONObject(content);
				int error = obj.getInt("error");
				if (error == 0) 
				{
					// The summary fields, images, service list and seller sit inside the "Index"
					// object. Description, Property and Related are read from the top level of the
					// reply.
					JSONObject indexobj = obj.getJSONObject("Index");
					
					SoftwareIndexBean bean = new SoftwareIndexBean();
					
					JSONArray imagesarray = indexobj.getJSONArray("Images");
					// Arrays are sized from the JSON length. For example, Images
					// [{"path":"a"},{"path":"b"}] gives {"a","b"}, and an empty array gives a
					// zero-length array.
					String[] imagespath = new String[imagesarray.length()];
					for(int i=0; i<imagesarray.length(); i++)
					{
						JSONObject imageobj = imagesarray.getJSONObject(i);
						imagespath[i] = imageobj.getString("path");
					}
					bean.setImages(imagespath);
					
					bean.setSoftwaretitle(indexobj.getString("SoftwareTitle"));
					// Counts are read as ints and the price as a double, so a non-numeric value
					// here throws and fails the whole load.
					bean.setFavoritecount(indexobj.getInt("FavoriteCount"));
					bean.setDownloadcount(indexobj.getInt("DownLoadCount"));
					bean.setLanguage(indexobj.getString("Language"));
					bean.setPlatform(indexobj.getString("Platform"));
					bean.setPrice(indexobj.getDouble("Price"));
					bean.setProductname(indexobj.getString("ProductName"));
					
					JSONArray servicelist = indexobj.getJSONArray("ServiceList");
					String[] list = new String[servicelist.length()];
					for(int j=0; j<servicelist.length(); j++)
					{
						JSONObject listobj = servicelist.getJSONObject(j);
						list[j] = listobj.getString("Name");
					}
					bean.setServicelist(list);
					
					// The seller's pass rate and last login time are kept as the strings the
					// server sends.
					JSONObject userobj = indexobj.getJSONObject("User");
					bean.setUseravatar(userobj.getString("Avatar"));
					bean.setUsername(userobj.getString("Name"));
					bean.setUserlocation(userobj.getString("Location"));
					bean.setUserpassingrate(userobj.getString("PassingRate"));
					bean.setUsernewlogintime(userobj.getString("NewLoginTime"));
					
					JSONObject descriptionobj = obj.getJSONObject("Description");
					bean.setSoftdescription(descriptionobj.getString("des"));
					
					JSONObject propertyobj = obj.getJSONObject("Property");
					bean.setSoftsize(propertyobj.getString("FileSize"));
					bean.setSoftdatebase(propertyobj.getString("DateBase"));
					bean.setSoftrunsetting(propertyobj.getString("RunSetting"));
					
					// Related items reuse RecommendListBean with the same five keys as the
					// first-page recommendations.
					JSONArray softarray = obj.getJSONArray("Related");
					ArrayList<RecommendListBean> relatedlist = new ArrayList<RecommendListBean>();
					for(int k=0; k<softarray.length(); k++)
					{
						JSONObject softrelated = softarray.getJSONObject(k);
						RecommendListBean relatedbean = new RecommendListBean();
						relatedbean.setImage(softrelated.getString("Image"));
						relatedbean.setPrice(softrelated.getString("Price"));
						relatedbean.setTime(softrelated.getString("Time"));
						relatedbean.setSoftwaretitle(softrelated.getString("SoftwareTitle"));
						relatedbean.setKeyname(softrelated.getString("KeyName"));
						relatedlist.add(relatedbean);
					}
					bean.setSoftrelatedlist(relatedlist);
					// Returned only after every section has parsed, so the activity never receives
					// a partly filled bean.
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
	protected void onPostExecute(SoftwareIndexBean result)
	{
		if(exe == 1)
		{
			Tools.showInfo(context, "网络异常，请重试");
		}
		else
		{
			context.updataObject(result);
		}
	}

}

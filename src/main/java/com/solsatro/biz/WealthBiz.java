/*
 * Fetches the user's wealth summary off the main thread and hands it to MyWealthActivity as a list
 * of title and amount rows. doInBackground sends an HTTP GET to the first URI argument, parses the
 * JSON reply and builds four rows in a fixed order. onPostExecute then passes that list to the
 * activity's getData on the UI thread. Any failure appends a network-error row, so the activity
 * never receives an empty list.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.activity.MyWealthActivity;
import com.solsatro.bean.WealthEntity;
import com.solsatro.utils.HttpUtils;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WealthBiz extends AsyncTask<String, String, ArrayList<WealthEntity>>{

	private MyWealthActivity context;
	private ArrayList<WealthEntity> wealthlist;
	public WealthBiz(MyWealthActivity activity){
		this.context = activity;
	}
	@Override
	protected ArrayList<WealthEntity> doInBackground(String... uri) {
		wealthlist = new ArrayList<WealthEntity>();
		try {
			// Callers must pass at least one URI to execute; only uri[0] is read.
			HttpEntity entity = HttpUtils.get(0, uri[0], null);
			String json = EntityUtils.toString(entity);
			JSONObject obj = new JSONObject(json);
			int error = obj.getInt("error");
			// Only an error code of 0 counts as success. The rows are added in this order:
			// balance, withdrawable amount, last-week income, last-month income.
			if(error==0){
				JSONObject data = obj.getJSONObject("data");
				double totalmoney = data.getDouble("totalMoney");
			    WealthEntity entity1 = new WealthEntity();
				entity1.setTitleString("账号余额");
				// The double is concatenated as is, so 100 becomes "100.0元" and 12.5 becomes
				// "12.5元".
				entity1.setMoneyString(totalmoney+"元");
				wealthlist.add(entity1);
				
				double moneycancash = data.getDouble("moneyCanCash");
				WealthEntity entity2 = new WealthEntity();
				entity2.setTitleString("可提现金额");
				entity2.setMoneyString(moneycancash+"元");
				wealthlist.add(entity2);
				
				double weekincome = data.getDouble("weekIncome");
				WealthEntity entity3 = new WealthEntity();
				entity3.setTitleString("近一周收入");
				entity3.setMoneyString(weekincome+"元");
				wealthlist.add(entity3);
				
				double monthincome = data.getDouble("montyIncome");
				WealthEntity entity4 = new WealthEntity();
				entity4.setTitleString("近一月收入");
				entity4.setMoneyString(monthincome+"元");
				wealthlist.add(entity4);
				return wealthlist;
			}
		} catch (Exception e) {
			// If parsing fails after some rows were added, those rows stay in wealthlist and the
			// error row goes after them. For example, a reply missing the monthly key yields three
			// amounts plus the error row.
			e.printStackTrace();
			WealthEntity entity = new WealthEntity();
			entity.setTitleString("网络异常");
			entity.setMoneyString("");
			wealthlist.add(entity);
			return wealthlist;
		}
		// Reached when the server returns a non-zero error code; the result is the same single
		// error row, with an empty amount.
		WealthEntity entity = new WealthEntity();
		entity.setTitleString("网络异常");
		entity.setMoneyString("");
		wealthlist.add(entity);
		return wealthlist;
	
	}
	
	@Override
	protected void onPostExecute(ArrayList<WealthEntity> result) {
		// Runs on the UI thread, so getData may update views directly.
		context.getData(result);
	}

}

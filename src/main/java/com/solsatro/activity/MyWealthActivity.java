/*
 * Shows the user's wealth figures as a list. onCreate starts WealthBiz with a URL built from the
 * stored user id and token, and getData receives the entries and binds them.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.solsatro.R;
import com.solsatro.adapter.WealthListAdapter;
import com.solsatro.bean.UserData;
import com.solsatro.bean.WealthEntity;
import com.solsatro.biz.WealthBiz;

import java.util.ArrayList;

/**
 * 我的财富：账号余额、可提现金额、近一周和近一月收入
 */
public class MyWealthActivity extends Activity {
	private ListView wealthListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mywealth);
		wealthListView = (ListView) findViewById(R.id.wealthlistview);
		findViewById(R.id.tvback1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new WealthBiz(this).execute("http://api.sample-host.example/webapi/wealth?userid=" + UserData.getUserid()
				+ "&token=" + UserData.getToken());
	}

	/**
	 * Public so a caller holding this activity can deliver results; each call replaces the adapter
	 * with a new one over the given list.
	 */
	public void getData(ArrayList<WealthEntity> wealthlist) {
		wealthListView.setAdapter(new WealthListAdapter(wealthlist, this));
	}
}

/*
 * Shows a pull-to-refresh list of DemoDataEntity items fetched by CountMessageBiz, and opens
 * AnalyzeDataActivity for a tapped item. CountMessageBiz is given this fragment and returns its
 * result through updateListView. That method either installs a new DemoListAdapter or, when the
 * first item has id 1, treats the fetch as failed and reports or retries. demolist keeps the last
 * delivered list so onItemClick can read the tapped row.
 */
package com.solsatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsatro.R;
import com.solsatro.activity.AnalyzeDataActivity;
import com.solsatro.adapter.DemoListAdapter;
import com.solsatro.bean.DemoDataEntity;
import com.solsatro.biz.CountMessageBiz;
import com.solsatro.hepler.RefreshLayout;
import com.solsatro.utils.Tools;

import java.util.ArrayList;

public class CountMessageFragment extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

	
	private ListView mListView;
	// 服务器数据接收并写入此类
	private ArrayList<DemoDataEntity> demolist;
	// 适配器
	private DemoListAdapter adapter;
	// 下拉刷新
	
	private RefreshLayout swipeLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.data_analysis, null);
		mListView = (ListView) view.findViewById(R.id.demolistview);
		swipeLayout = (RefreshLayout) view.findViewById(R.id.swipe_container2);
		swipeLayout.setColorSchemeResources(R.color.blue);
		// The first fetch starts at once. The onRefresh call below queues a second fetch after
		// three seconds, so opening the page loads the data twice.
		CountMessageBiz biz = new CountMessageBiz(this);
		//启动AsyncTask，连接服务器
		biz.execute();
		// 内容被点击时的效果
		mListView.setOnItemClickListener(this);
		// 显示刷新状态
		swipeLayout.post(new Thread(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));
		// 设置内容监听
		setListener();
		// 更新数据
		this.onRefresh();
		return view;
	}


	
	// 更新信息列表
	public void updateListView(ArrayList<DemoDataEntity> dlist) {
		this.demolist = dlist;
		// Expects a non-empty list. A first element with id 1 is taken as the failure marker
		// rather than as data.
		if(dlist.get(0).getId()==1){
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active network only a toast is shown. With a connection, the toast is shown
			// and a new fetch starts at once, so repeated failures keep retrying with no delay or
			// limit.
			if(activeNetInfo == null){
				Tools.showInfo(getActivity(), "亲，断网了~~");
			}else{
				Tools.showInfo(getActivity(), "网络异常,请重试~");
				CountMessageBiz biz = new CountMessageBiz(this);
				biz.execute();
			}
		}else{
			adapter = new DemoListAdapter(dlist, getActivity());
			mListView.setAdapter(adapter);
		}
	}

	// list列表被点击时调用
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent(this.getActivity(), AnalyzeDataActivity.class);
		// position indexes demolist directly; this matches the adapter because both were set from
		// the same dlist.
		int demoid = demolist.get(position).getId();
		int viewtotal = demolist.get(position).getViewtotal();
		String demoname = demolist.get(position).getDemodata();
		String visittitle = demolist.get(position).getVisittitle();
		// Rows with a zero id or a zero view total do not open the detail screen.
		if(demoid != 0 && viewtotal != 0){
			// 将被点击项目的数据传递到AnalyzeDataActivity类中
			intent.putExtra("id", demoid);
			intent.putExtra("viewtotal", visittitle);
			intent.putExtra("visittitle", demoname);
			getActivity().startActivity(intent);
		}
	}

	// 设置内容的监听器
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After a three-second delay the spinner is hidden and a new fetch starts; its result
		// arrives later through updateListView.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
				CountMessageBiz biz = new CountMessageBiz(CountMessageFragment.this);
				biz.execute();
			}
		}, 3000);
	}
}

/*
 * Home page fragment: it builds a banner carousel, starts a FirstPageBiz request for the index
 * data, and fills its lists once initView receives a FirstPageBean. Until then firstpagebean is
 * null, so both tab radio buttons return early without touching the list. The two tabs swap the
 * head list between the bean's datanew and datadownload lists, and highlight the matching
 * indicator view. A pull-to-refresh waits 3000 ms and then issues the same index request again,
 * using the indexuri stored at view creation.
 */
package com.solsatro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.solsatro.R;
import com.solsatro.activity.DetailInfoActivity;
import com.solsatro.adapter.HeadListAdapter;
import com.solsatro.bean.FirstPageBean;
import com.solsatro.bean.HeadListBean;
import com.solsatro.bean.UserData;
import com.solsatro.biz.FirstPageBiz;
import com.solsatro.hepler.RefreshLayout;
import com.solsatro.view.AbSlidingPlayView;
import com.solsatro.view.Adapter_GridView_hot;

import java.util.ArrayList;

public class TradeFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	private AbSlidingPlayView viewPager; // 图片轮播
	private RadioButton radioNew;
	private RadioButton radioDownload;
	private ArrayList<View> allListView; // 图片轮播对应的图片
	private View picItem;
	private RefreshLayout swipeLayout; // 刷新控件
	private View view;
	private View show_new;
	private View show_xiazai;

	private Adapter_GridView_hot adapter_GridView_hot; // 热门
	private GridView my_gridView_hot;

	private ListView mListView;
	private ArrayList<HeadListBean> mList;
	ListAdapter adapter;

	/**
	 * Null until initView runs; the radio handlers check it, and initView's click listeners read
	 * it.
	 */
	private FirstPageBean firstpagebean;
	/**
	 * Built once in onCreateView and reused by onRefresh, so a refresh sends the token that was
	 * current when the view was created.
	 */
	private String indexuri;

	private ScrollView firstpage_scrollview;

	public TradeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.home_page,
				null);

		firstpage_scrollview = (ScrollView) view
				.findViewById(R.id.firstpage_scrollview);
		swipeLayout = (RefreshLayout) view.findViewById(R.id.swipe_container);
		viewPager = (AbSlidingPlayView) view.findViewById(R.id.viewPager_menu);
		mListView = (ListView) view.findViewById(R.id.listView1);

		my_gridView_hot = (GridView) view.findViewById(R.id.my_gridview);

		show_new = view.findViewById(R.id.show_new);
		show_xiazai = view.findViewById(R.id.show_xiazai);

		radioNew = (RadioButton) view.findViewById(R.id.rbNew);
		radioDownload = (RadioButton) view.findViewById(R.id.rbXiaZai);

		// Shows the datanew list, paints show_new blue and clears show_xiazai; the download button
		// below does the mirror image with datadownload.
		radioNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firstpagebean == null) { // 首页数据还没到
					return;
				}
				HeadList(firstpagebean.datanew);
				show_new.setBackgroundColor(getResources().getColor(
						R.color.blue));
				show_xiazai.setBackgroundColor(getResources().getColor(
						R.color.transparent));
			}
		});

		radioDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firstpagebean == null) { // 首页数据还没到
					return;
				}
				HeadList(firstpagebean.datadownload);
				show_new.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				show_xiazai.setBackgroundColor(getResources().getColor(
						R.color.blue));
			}
		});

		// The carousel runs from local drawables, so it starts before the index data arrives.
		initViewPager();

		indexuri = "http://api.sample.example/webapi/index?token=" + UserData.getToken();
		// The request gets this fragment so it can deliver its result to it; the lists stay empty
		// until initView is called.
		new FirstPageBiz(this).execute(indexuri);

		// The Thread object is only used as a Runnable here: post() runs its run() on the UI
		// thread after the view is attached, which delegates to the inner Runnable, and the thread
		// itself is never started.
		swipeLayout.post(new Thread(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(false);
			}
		}));

		setListener();
		return view;
	}

	/**
	 * Touches views, so it must run on the UI thread after onCreateView. It stores the bean for
	 * the tab handlers, shows the datanew list as the default tab, and binds the recommend grid.
	 */
	public void initView(FirstPageBean firstpagebean) { // 首页界面切换
		this.firstpagebean = firstpagebean;

		HeadList(firstpagebean.datanew);

		// 设置GridView中间为透明
		my_gridView_hot.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Grid items open DetailInfoActivity with the tapped recommend entry's keyname as the
		// "keyname" extra.
		adapter_GridView_hot = new Adapter_GridView_hot(getActivity(),
				firstpagebean.datarecommend);
		my_gridView_hot.setAdapter(adapter_GridView_hot);
		my_gridView_hot
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								DetailInfoActivity.class);
						intent.putExtra("keyname", firstpagebean.datarecommend
								.get(position).getKeyname());
						startActivity(intent);
					}
				});

		// 设置刷新view的颜色
		swipeLayout.setColorSchemeResources(R.color.blue);
	}

	/**
	 * Builds a fresh adapter and click listener on every call; listbean is captured as final, so a
	 * tap always resolves against the list currently shown, e.g. after switching to the download
	 * tab, position 2 reads datadownload.get(2).
	 */
	private void HeadList(final ArrayList<HeadListBean> listbean) {

		adapter = new HeadListAdapter(listbean, getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DetailInfoActivity.class);
				intent.putExtra("keyname", listbean.get(position).getKeyname());
				startActivity(intent);
			}
		});
	}

	// 填充图片资源
	private int[] resId = { R.drawable.bgimgc1, R.drawable.banner2,
			R.drawable.banner3 };

	/** Description:图片轮播初始化设置 */
	private void initViewPager() {

		// 设置播放方式为顺序播放
		viewPager.setPlayType(1);
		// 设置播放间隔时间
		viewPager.setSleepTime(3000);
		// onCreateView can run again on the same fragment instance when its view is recreated, so
		// any banner views from a previous run are dropped before new ones are built.
		if (allListView != null) {
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();
		// One pic_item view per entry of resId, which holds three drawables, so the carousel gets
		// three pages.
		for (int i = 0; i < resId.length; i++) {
			picItem = LayoutInflater.from(getActivity()).inflate(
					R.layout.pic_item, null);
			ImageView bannerImg = (ImageView) picItem
					.findViewById(R.id.pic_item);
			bannerImg.setImageResource(resId[i]);
			allListView.add(picItem);
		}
		// Pages are added before startPlay so playback has views to cycle through.
		viewPager.addViews(allListView);
		viewPager.startPlay();
	}

	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
	}

	/**
	 * Refresh is delayed 3000 ms; if the fragment has left its activity by then, getActivity() is
	 * null and nothing is sent.
	 */
	@Override
	public void onRefresh() {
		// 三秒钟后执行
		swipeLayout.postDelayed(new Runnable() {
			public void run() {
				if (getActivity() == null) { // 三秒内已离开本页
					return;
				}
				// The toast and the indicator reset that follow run right after this request is
				// started, without waiting for its result.
				new FirstPageBiz(TradeFragment.this).execute(indexuri);

				// 关闭动画
				Toast.makeText(getActivity(), "刷新完毕", Toast.LENGTH_SHORT).show();
				swipeLayout.setRefreshing(false);

			}
		}, 3000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every time the fragment resumes, the page scrolls back to the top.
		firstpage_scrollview.smoothScrollTo(0, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

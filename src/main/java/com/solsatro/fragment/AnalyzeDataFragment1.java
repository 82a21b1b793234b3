/*
 * Shows the weekly visit chart. On creation it starts an AnalyzeDataWeekBiz task with the week URI
 * from the host activity, and the task hands its AnalyzeDataEntity back through getData, which
 * either draws into the chart container or shows a toast.
 */
package com.solsatro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsatro.R;
import com.solsatro.activity.AnalyzeDataActivity;
import com.solsatro.bean.AnalyzeDataEntity;
import com.solsatro.biz.AnalyzeDataWeekBiz;
import com.solsatro.utils.Tools;

/**
 * 访问量周视图
 */
public class AnalyzeDataFragment1 extends Fragment {
	private ViewGroup chart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.analyzedata_fragment1, container, false);
		chart = (ViewGroup) view.findViewById(R.id.chart);
		// The cast requires AnalyzeDataActivity as host; any other activity throws
		// ClassCastException.
		new AnalyzeDataWeekBiz(this).execute(((AnalyzeDataActivity) getActivity()).getViewsUri("weekviews"));
		return view;
	}

	/**
	 * 周数据的请求结果，to为100表示没有数据，200表示请求异常
	 */
	public void getData(AnalyzeDataEntity dataEntity) {
		if (dataEntity.getTo() == 100) {
			Tools.showInfo(getActivity(), "最近没有访问量");
		} else if (dataEntity.getTo() == 200) {
			Tools.showInfo(getActivity(), "网络异常,请重试~");
		} else {
			AnalyzeDataActivity.drawChart(chart, dataEntity);
		}
	}
}

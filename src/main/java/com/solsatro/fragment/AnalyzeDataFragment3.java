/*
 * Shows the yearly visit chart. On creation it starts an AnalyzeDataYearBiz task on the year URI
 * from the activity, and getData draws whatever entity comes back into the chart2 container
 * without checking a result code.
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
import com.solsatro.biz.AnalyzeDataYearBiz;

/**
 * 访问量年视图
 */
public class AnalyzeDataFragment3 extends Fragment {
	private ViewGroup chart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.analyzedata_fragment3, container, false);
		chart = (ViewGroup) view.findViewById(R.id.chart2);
		// The cast requires AnalyzeDataActivity as host.
		new AnalyzeDataYearBiz(this).execute(((AnalyzeDataActivity) getActivity()).getViewsUri("yearviews"));
		return view;
	}

	public void getData(AnalyzeDataEntity dataEntity) {
		AnalyzeDataActivity.drawChart(chart, dataEntity);
	}
}

/*
 * List adapter that turns each DemoDataEntity into a data_analysis_item row showing its demo data
 * and visit title as text, with two fixed drawables beside them. Inflated rows keep a ViewHolder
 * in their tag, so recycled rows skip the findViewById lookups.
 */
package com.solsatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.DemoDataEntity;

import java.util.ArrayList;

public class DemoListAdapter extends BaseAdapter{
	/**
	 * Held by reference, so changes to this list show after the owner notifies the adapter.
	 */
	ArrayList<DemoDataEntity> list;
	Context context;
	public DemoListAdapter(ArrayList<DemoDataEntity> data,Context context)
	{
		this.list=data;
		this.context=context;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public DemoDataEntity getItem(int position) {
		
		return list.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem is the typed override, so no cast is needed here.
		DemoDataEntity demo =getItem(position);
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.data_analysis_item, null);
			holder = new ViewHolder();
			holder.ivcode = (ImageView) convertView.findViewById(R.id.ivdemo1);
			holder.ivarrow=(ImageView) convertView.findViewById(R.id.ivdemo2);
			holder.demoName = (TextView) convertView.findViewById(R.id.demoname);
			holder.visittitle=(TextView) convertView.findViewById(R.id.visittitle);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.demoName.setText(demo.getDemodata());
		holder.visittitle.setText(demo.getVisittitle());
		// Both images are reset on every bind even though they never change per item.
		holder.ivcode.setImageResource(R.drawable.code);
		holder.ivarrow.setImageResource(R.drawable.arrow_right_normal);
		return convertView;
	}
	class ViewHolder{
		TextView demoName;
		TextView visittitle;
		ImageView ivcode;
		ImageView ivarrow;
	}

}

/*
 * Adapts a list of RecommendListBean to grid cells. getView either reuses a recycled cell through
 * its ViewHolder tag or inflates a new one, then fills in the picture, price, time and title; the
 * picture loads through ImageLoaderUtil.
 */
package com.solsatro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.RecommendListBean;
import com.solsatro.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 推荐(热门)软件的网格适配器
 */
public class Adapter_GridView_hot extends BaseAdapter {
	private Context context;
	private ArrayList<RecommendListBean> list;

	public Adapter_GridView_hot(Context context, ArrayList<RecommendListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RecommendListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendListBean bean = getItem(position);
		ViewHolder holder;
		// A null convertView means there is no cell to reuse; the holder saves the four
		// findViewById lookups on later reuses.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_grid_hot_home, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.recommend_pic);
			holder.price = (TextView) convertView.findViewById(R.id.recommend_price);
			holder.time = (TextView) convertView.findViewById(R.id.recommend_time);
			holder.name = (TextView) convertView.findViewById(R.id.recommend_Name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A cached URL is set at once, otherwise the picture arrives later from a background load.
		// Below, only the exact price string "0" shows as free; "199" shows as ￥199.
		ImageLoaderUtil.displayNetworkImage(context, bean.getImage(), holder.pic);
		// 价格为0的显示“免费”，与详情页一致
		holder.price.setText("0".equals(bean.getPrice()) ? "免费" : "￥" + bean.getPrice());
		holder.time.setText(bean.getTime());
		holder.name.setText(bean.getSoftwaretitle());
		return convertView;
	}

	/**
	 * Cached child views of one cell, stored as the cell's tag.
	 */
	class ViewHolder {
		ImageView pic;
		TextView price;
		TextView time;
		TextView name;
	}
}

/*
 * Adapts HeadListBean entries to rows showing category, title, price and time, recycling rows
 * through a tagged ViewHolder.
 */
package com.solsatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.HeadListBean;

import java.util.ArrayList;

/**
 * 首页最新/下载最多列表的适配器
 */
public class HeadListAdapter extends BaseAdapter {
	/**
	 * The list is held, not copied; changes to it appear after notifyDataSetChanged.
	 */
	private ArrayList<HeadListBean> list;
	private Context context;

	public HeadListAdapter(ArrayList<HeadListBean> data, Context context) {
		this.list = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HeadListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position stands in as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadListBean bean = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only when no recycled row is offered; otherwise the holder from the tag is
			// reused.
			convertView = View.inflate(context, R.layout.classify_list_item, null);
			holder = new ViewHolder();
			holder.category = (TextView) convertView.findViewById(R.id.tvCategory);
			holder.title = (TextView) convertView.findViewById(R.id.tvSofttitle);
			holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.category.setText(bean.getCategoryname());
		holder.title.setText(bean.getSoftwaretitle());
		// 价格为0的显示“免费”，与详情页一致
		holder.price.setText("0".equals(bean.getPrice()) ? "免费" : "￥" + bean.getPrice());
		holder.time.setText(bean.getTime());
		return convertView;
	}

	/**
	 * Caches the four text views found at inflation.
	 */
	class ViewHolder {
		TextView category;
		TextView title;
		TextView price;
		TextView time;
	}
}

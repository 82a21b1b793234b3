/*
 * Adapts a list of ListBean entries to conversation rows showing name, message, time, avatar and
 * an unread badge. Rows are recycled through a ViewHolder stored as the view tag, so child lookups
 * happen once per inflated row.
 */
package com.solsatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.ListBean;
import com.solsatro.drop.CoverManager;
import com.solsatro.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 会话列表的适配器，未读数显示在可拖走的drop控件上
 */
public class CharListAdapter extends BaseAdapter {
	private ArrayList<ListBean> list;
	private Context context;

	public CharListAdapter(ArrayList<ListBean> data, Context context) {
		this.list = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListBean bean = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message, null);
			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.tvMessage);
			holder.thumb = (ImageView) convertView.findViewById(R.id.ivThumb);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.drop = (TextView) convertView.findViewById(R.id.drop);
			holder.time = (TextView) convertView.findViewById(R.id.textView1);
			// Registered only when a row is first inflated; recycled rows reuse the badge view
			// that was already registered.
			CoverManager.getInstance().setDragView(holder.drop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.message.setText(bean.getMessage());
		holder.name.setText(bean.getName());
		holder.time.setText(bean.getTime());
		ImageLoaderUtil.displayNetworkImage(context, bean.getAvatarPath(), holder.thumb);
		holder.drop.setText(String.valueOf(bean.getUnreadcount()));
		// The badge hides for a count of zero or less; e.g. 3 shows "3", and 0 hides it.
		holder.drop.setVisibility(bean.getUnreadcount() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Holds the row's child views so getView does not search the layout again on reuse.
	 */
	class ViewHolder {
		TextView message;
		ImageView thumb;
		TextView name;
		TextView drop;
		TextView time;
	}
}

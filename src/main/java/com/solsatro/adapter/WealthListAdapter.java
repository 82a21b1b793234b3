/*
 * List adapter that shows each WealthEntity as a wealth_item row with a title text and a money
 * text. Rows are inflated only when no recycled view is offered, and a ViewHolder stored in the
 * tag keeps the two TextViews for reuse.
 */
package com.solsatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.WealthEntity;

import java.util.ArrayList;

public class WealthListAdapter extends BaseAdapter{
	private ArrayList<WealthEntity> list;
	private Context context;
	public WealthListAdapter(ArrayList<WealthEntity> data,Context context)
	{
		this.list=data;
		this.context=context;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public WealthEntity getItem(int position) {
		
		return list.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WealthEntity wealth =getItem(position);
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.wealth_item, null);
			holder = new ViewHolder();
			holder.titlestring=(TextView) convertView.findViewById(R.id.titleString);
			holder.moneystring=(TextView)convertView.findViewById(R.id.moneyString);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never keeps the previous item's
		// values.
		holder.titlestring.setText(wealth.getTitleString());
		holder.moneystring.setText(wealth.getMoneyString());
		return convertView;
	}
	class ViewHolder{
		TextView titlestring;
		TextView moneystring;
	}

}

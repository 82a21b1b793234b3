/*
 * List adapter for a chat conversation in which every row layout holds both a left and a right
 * bubble, and getView shows only one. A message whose toid equals otherid is drawn on the right
 * with its content, send time and an icon; any other message is drawn on the left. Recycled rows
 * keep a ViewHolder in their tag, so the findViewById lookups happen once per inflated row.
 */
package com.solsatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.ChatData;
import com.solsatro.bean.UserData;
import com.solsatro.utils.ImageLoaderUtil;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	private List<ChatData> mDatas;
	private LayoutInflater mInflater;
	private int otherid;
	private Context context;

	/**
	 * otherid is the id each message's toid is compared with to choose the side; datas is stored
	 * as given, not copied.
	 */
	public ChatMessageAdapter(Context context, List<ChatData> datas, int otherid) {
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		this.otherid = otherid;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatData chatMessage = mDatas.get(position);
		ViewHolder viewHolder = null;
		// A new row is inflated only when the list offers no recycled view; otherwise the holder
		// comes from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.main_chat_msg, null);
			viewHolder.left_Container = (ViewGroup) convertView
					.findViewById(R.id.left_Container);
			viewHolder.right_Container = (ViewGroup) convertView
					.findViewById(R.id.right_Container);
			viewHolder.lefttime = (TextView) convertView
					.findViewById(R.id.left_createDate);
			viewHolder.righttime = (TextView) convertView
					.findViewById(R.id.right_createDate);
			viewHolder.left_content = (TextView) convertView
					.findViewById(R.id.chat_from_content);
			viewHolder.right_content = (TextView) convertView
					.findViewById(R.id.chat_to_content);
			viewHolder.left_icon = (ImageView) convertView
					.findViewById(R.id.chat_from_icon);
			viewHolder.right_icon = (ImageView) convertView
					.findViewById(R.id.chat_send_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (chatMessage.getToid() == otherid) {
			// Both containers' visibility is set on every bind, because a recycled row may last
			// have shown the other side.
			viewHolder.left_Container.setVisibility(View.GONE);
			viewHolder.right_Container.setVisibility(View.VISIBLE);

			viewHolder.right_content.setText(chatMessage.getContent());
			viewHolder.righttime.setText(chatMessage.getSendtime());
			// When tousericon is exactly "123", the right icon loads UserData's avatar instead of
			// the URL on the message.
			if(chatMessage.getTousericon().equals("123"))
			ImageLoaderUtil.displayNetworkImage(context,UserData.getAvatar(),viewHolder.right_icon );
			else
			
				ImageLoaderUtil.displayNetworkImage(context,chatMessage.getTousericon(),viewHolder.right_icon );
			
		} else {
			viewHolder.left_Container.setVisibility(View.VISIBLE);
			viewHolder.right_Container.setVisibility(View.GONE);

			viewHolder.left_content.setText(chatMessage.getContent());
			viewHolder.lefttime.setText(chatMessage.getSendtime());
			// The left icon also loads from getTousericon, the same field the right side uses.
			ImageLoaderUtil.displayNetworkImage(context,chatMessage.getTousericon(),viewHolder.left_icon );

		}
		return convertView;
	}

	private class ViewHolder {
		private TextView lefttime;
		private TextView righttime;
		private TextView left_content;
		private TextView right_content;
		private ImageView left_icon;
		private ImageView right_icon;
		private ViewGroup left_Container;
		private ViewGroup right_Container;
	}

}

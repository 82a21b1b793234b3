/*
 * Shows the chat conversation list loaded by ChatListBiz, with pull-to-refresh, tap to open a chat
 * and long-press to delete. ChatListBiz receives this fragment and reports back through
 * updateListView. That method either shows the empty-state text or builds a CharListAdapter and
 * attaches the item listeners. CoverManager is configured each time a non-empty list arrives. A
 * fetch starts on view creation and onRefresh queues another after three seconds, so the list
 * loads twice when the page opens.
 */
package com.solsatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.activity.ChatActivity;
import com.solsatro.adapter.CharListAdapter;
import com.solsatro.bean.ListBean;
import com.solsatro.bean.UserData;
import com.solsatro.biz.ChatListBiz;
import com.solsatro.drop.CoverManager;
import com.solsatro.hepler.RefreshLayout;
import com.solsatro.hepler.UnReadAlertDialog;

import java.util.ArrayList;

public class MessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

	private ListView mListView;
	// 服务器数据接收
	private ArrayList<ListBean> mList;
    private TextView nomessage;
    private RefreshLayout swipeLayout;
	private CharListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.message, container,false);
		mListView = (ListView) view.findViewById(R.id.chatlist);
		nomessage = (TextView) view.findViewById(R.id.nomessage);
		swipeLayout = (RefreshLayout) view.findViewById(R.id.swipe_container3);
		swipeLayout.setColorSchemeResources(R.color.blue);
		ChatListBiz biz = new ChatListBiz(this);
		biz.execute();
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
	public void updateListView(final ArrayList<ListBean> dlist) {
		// Needs at least one element. A first message equal to the "no recent messages" text means
		// there is nothing to list; the list view is then left as it was and only the notice is
		// shown.
		String message = dlist.get(0).getMessage();
		if(message.equals("最近没有消息")){
			nomessage.setVisibility(View.VISIBLE);
			nomessage.setText(" 最近没有消息");
		}else{
			// init is called with the current activity on every non-empty update, before the drag
			// distance and explosion time are both set to 150.
			CoverManager.getInstance().init(getActivity());
			mListView.setVisibility(View.VISIBLE);
			 adapter = new CharListAdapter(dlist,getActivity());
			mListView.setAdapter(adapter);
			CoverManager.getInstance().setMaxDragDistance(150);
			CoverManager.getInstance().setExplosionTime(150);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),ChatActivity.class);
					// The name and id are read from the adapter at the clicked position and passed
					// to ChatActivity as "othername" and "otherid".
					String name = adapter.getItem(position).getName();
					intent.putExtra("othername",name);
					int otherid = adapter.getItem(position).getId();
					intent.putExtra("otherid", otherid);
					// 隐藏该项中的drop控件
					view.findViewById(R.id.drop).setVisibility(View.GONE);
					MessageFragment.this.startActivity(intent);
				}
			});
			
			// 设置长按listview 的 item 中的内容删除功能
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The URL carries the stored token, the user id and the pressed conversation's
					// id as query parameters. It is handed to the dialog together with the list,
					// the adapter and the position.
					String deleteuri = "http://api.appserver.example/webapi/Delete?token="+UserData.getToken()+"&userId="+UserData.getUserid()+"&otherid="+adapter.getItem(position).getId();
					UnReadAlertDialog dialog = new UnReadAlertDialog(getActivity(),R.style.mystyle, R.layout.noread_message,deleteuri,dlist,adapter,position);    
					dialog.show();
					// Returning true consumes the long press, so the item click does not fire as
					// well.
					return true;
				}
			});
		}
	}

	// 设置内容的监听器
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After three seconds a new fetch starts, and the spinner is hidden straight away rather
		// than when the new list arrives.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				ChatListBiz biz = new ChatListBiz(MessageFragment.this);
				biz.execute();
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}
}

/*
 * Shows a one-to-one conversation. It reads the other user's name and id from the launching
 * intent, fetches the session history through ChatDataBiz and sends typed text through
 * SendMessageBiz, handing both this activity. updatachatdata puts the history into a
 * ChatMessageAdapter, and updatasendmsg appends the message just sent to that same list. The msg
 * field carries the sent text from the click handler to updatasendmsg. The send button restyles
 * itself as the input empties or fills.
 */
package com.solsatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatro.R;
import com.solsatro.adapter.ChatMessageAdapter;
import com.solsatro.bean.ChatData;
import com.solsatro.bean.ChatMessage;
import com.solsatro.bean.UserData;
import com.solsatro.biz.ChatDataBiz;
import com.solsatro.biz.SendMessageBiz;
import com.solsatro.hepler.RefreshLayout;
import com.solsatro.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

	private ListView mChatMessagesListView;
	public EditText mMsgInput;
	private Button mMsgSend;
	private TextView mNickName;

	private ChatMessageAdapter mAdapter;
	private List<ChatMessage> mDatas = new ArrayList<ChatMessage>();

	private RefreshLayout swipeLayout;

	private ImageView ivback;
	/**
	 * Id of the conversation partner. It defaults to 0 when the intent has no "otherid" extra, and
	 * it goes into both request URLs and into every ChatData appended locally.
	 */
	private int otherid;
	/**
	 * Backing list shared with mAdapter, so rows added here appear after notifyDataSetChanged. It
	 * stays null until updatachatdata runs.
	 */
	private ArrayList<ChatData> chatdatalist;

	/**
	 * Text captured on the last send click. updatasendmsg reads it later, so a new click before
	 * that call changes which text gets appended.
	 */
	protected String msg;
	protected ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		initView();
		initEvent();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mChatMessagesListView = (ListView) findViewById(R.id.id_chat_listView);
		mMsgInput = (EditText) findViewById(R.id.id_chat_msg);
		mMsgSend = (Button) findViewById(R.id.id_chat_send);
		mNickName = (TextView) findViewById(R.id.id_nickname);

		// 设置顶部加载点点点...
		swipeLayout = (RefreshLayout) findViewById(R.id.swipe_container4);
		swipeLayout.setColorSchemeResources(R.color.blue);

		// The spinner is switched on through post so it runs once the layout is attached.
		// onRefresh, called just below, switches it off three seconds later.
		swipeLayout.post(new Thread(new Runnable() {

			@Override
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));

		setListener();
		// 调用刷新
		onRefresh();

		ivback = (ImageView) findViewById(R.id.ivback8);
		ivback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		String othername = intent.getStringExtra("othername");
		otherid = intent.getIntExtra("otherid", 0);

		mNickName.setText("与 " + othername + " 的会话");

		String chatdatauri = "http://api.samplesoft.example/webapi/SessionInfo?token="
				+ UserData.getToken() + "&userid=" + UserData.getUserid()
				+ "&otherid=" + otherid;

		// 异步访问聊天数据
		new ChatDataBiz(this).execute(chatdatauri);

	}

	 /**
	  * Gives a gray outlined button while the input is empty and a green one with white text
	  * otherwise. Example: deleting one character from "ab" first turns it gray in onTextChanged,
	  * then green again in afterTextChanged because one character remains.
	  */
	 TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// count is the number of characters just inserted, so 0 means a pure deletion.
			if (count == 0) {
				GradientDrawable drawable = new GradientDrawable();
				//设置4个角的弧度
				drawable.setCornerRadius(2);
				//设置描边的宽度，以及颜色
				drawable.setStroke(1, Color.parseColor("#dcdddd"));
				//设置4个角的背景色
				drawable.setColor(Color.parseColor("#ffffff"));
				mMsgSend.setBackground(drawable);
				
				ColorStateList grayColor = getResources()
						.getColorStateList(R.color.gray);
				mMsgSend.setTextColor(grayColor);
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void afterTextChanged(Editable s) {
			if(mMsgInput.getText().length()>0){
				GradientDrawable drawable = new GradientDrawable();
				//设置4个角的弧度
				drawable.setCornerRadius(2);
				//设置4个角的背景色
				drawable.setColor(Color.parseColor("#4AB19A"));
				mMsgSend.setBackground(drawable);
				
				ColorStateList whiteColor = getResources()
						.getColorStateList(R.color.white);
				mMsgSend.setTextColor(whiteColor);
			}
		}
	};

	public void updatachatdata(ArrayList<ChatData> chatdatalist) {
		// 没有取到聊天记录时从空列表开始，之后发出的消息照样能加进来
		this.chatdatalist = chatdatalist != null ? chatdatalist : new ArrayList<ChatData>();

		mAdapter = new ChatMessageAdapter(ChatActivity.this, this.chatdatalist, otherid);
		mChatMessagesListView.setAdapter(mAdapter);
		
		// This reads the parameter rather than the field. A null list gives -1, and an empty list
		// also gives 0 - 1 = -1. Otherwise it selects the last row, so 5 items select index 4.
		mChatMessagesListView.setSelection(chatdatalist == null ? -1 : chatdatalist.size() - 1);

	}

	private void initEvent() {
		mMsgInput.addTextChangedListener(textWatcher);
		mMsgSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// msg is stored even when empty, so the field always holds the latest click's
				// text.
				msg = mMsgInput.getText().toString();

				if (TextUtils.isEmpty(msg)) {
					Toast.makeText(ChatActivity.this, "请输入消息", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Only msg is encoded with Uri.encode, so spaces, & and non-ASCII text stay
					// inside msgbody. The token and ids are appended as they are.
					String sendmsg = "http://api.samplesoft.example/webapi/MessageBack?token="
							+ UserData.getToken()
							+ "&fromuserid="
							+ UserData.getUserid()
							+ "&touserid="
							+ otherid
							+ "&msgbody=" + Uri.encode(msg);

					new SendMessageBiz(ChatActivity.this).execute(sendmsg);
					// toggleSoftInput flips the keyboard's visibility, so it is only called while
					// the input method is active.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.toggleSoftInput(
								InputMethodManager.SHOW_IMPLICIT,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}

			}
		});
	}

	public void updatasendmsg() {

		// Builds a local copy of the sent message from otherid and the saved msg. Its sendtime is
		// the device's current time, to the minute.
		ChatData chatdata = new ChatData();
		chatdata.setToid(otherid);
		chatdata.setContent(msg);
		chatdata.setTousericon("123");

		// 格式化系统时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		String str = format.format(date);
		chatdata.setSendtime(str);

		// If no history has arrived yet, mAdapter and chatdatalist are still null. Creating them
		// from an empty list lets the add below succeed.
		if (mAdapter == null) {
			updatachatdata(new ArrayList<ChatData>());
		}
		chatdatalist.add(chatdata);
		mAdapter.notifyDataSetChanged();

		mChatMessagesListView.setSelection(chatdatalist.size() - 1);
		Tools.showInfo(ChatActivity.this, "发送成功");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setListener() {
		// 刷新
		swipeLayout.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		// This only hides the spinner and shows a toast after 3000 ms. It does not reload any chat
		// data.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
				Toast.makeText(ChatActivity.this, "刷新完毕", Toast.LENGTH_SHORT)
						.show();
			}
		}, 3000);
	}

}

/*
 * Dialog for removing a chat session. It keeps the request uri, the session list, its
 * CharListAdapter and the tapped position from the seven-argument constructor. The list, adapter
 * and position are public fields, so any code holding the dialog can reach them. Tapping tvRemove
 * starts DeleteChatBiz with this dialog and the stored uri.
 */
package com.solsatro.hepler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.adapter.CharListAdapter;
import com.solsatro.bean.ListBean;
import com.solsatro.biz.DeleteChatBiz;

import java.util.ArrayList;

/**
 * 删除会话 AlertDialog
 */
public class UnReadAlertDialog extends Dialog implements
		android.view.View.OnClickListener {
	public CharListAdapter adapter;
	public ArrayList<ListBean> sessionlist;
	public int position;
	Context context;
	int layoutRes;
	private TextView tvRead;
	private TextView tvRemove;
	private String uri;

	public UnReadAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	public UnReadAlertDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/**
	 * The only constructor that sets uri, the list, the adapter and the position; with the others,
	 * a remove tap would send a null uri.
	 */
	public UnReadAlertDialog(Context context, int theme, int layoutRes,
			String uri, ArrayList<ListBean> sessionlist, CharListAdapter adapter,
			int position) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.uri = uri;
		this.sessionlist = sessionlist;
		this.adapter = adapter;
		this.position = position;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);

		// Only tvRemove is looked up and wired, so the layout must contain it.
		tvRemove = (TextView) findViewById(R.id.tvRemove);

		tvRemove.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除
		case R.id.tvRemove:
			// The dialog is passed to DeleteChatBiz so the task can reach the session list,
			// adapter and position stored here.
			new DeleteChatBiz(this).execute(uri);
			break;
		}
	}
}

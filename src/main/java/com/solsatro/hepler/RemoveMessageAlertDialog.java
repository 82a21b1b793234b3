/*
 * Confirmation dialog with a sure and a cancel button taken from the given layout. Both buttons
 * end by dismissing the dialog, and nothing else runs here.
 */
package com.solsatro.hepler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solsatro.R;

/**
 * 删除消息 AlertDialog
 */
public class RemoveMessageAlertDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context context;
	int layoutRes;
	private Button btnSure;
	private Button btnCancel;

	public RemoveMessageAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	public RemoveMessageAlertDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public RemoveMessageAlertDialog(Context context, int theme, int layoutRes) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/**
	 * layoutRes has to come from one of the two constructors that take it, and that layout must
	 * contain btn_Sure and btn_Cancel, otherwise setOnClickListener gets a null view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		btnSure = (Button) findViewById(R.id.btn_Sure);
		btnCancel = (Button) findViewById(R.id.btn_Cancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Either choice just dismisses, so the two buttons currently behave the same.
		switch (v.getId()) {
		// 删除
		case R.id.btn_Sure:
			dismiss();
			break;
		// 取消
		case R.id.btn_Cancel:
			dismiss();
			break;
		}
	}
}

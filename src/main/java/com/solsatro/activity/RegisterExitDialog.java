/*
 * Dialog with a confirm and a cancel button, on a layout and theme chosen by the caller.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solsatro.R;

/**
 * 注册成功的对话框，确定后回到登录页
 */
public class RegisterExitDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private int layoutRes;

	/**
	 * The activity is kept so the confirm button can start login from it and then finish it.
	 */
	public RegisterExitDialog(Activity activity, int theme, int layoutRes) {
		super(activity, theme);
		this.activity = activity;
		this.layoutRes = layoutRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first for both buttons; only confirm then leaves for login.
		dismiss();
		if (v.getId() == R.id.confirm_btn) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}

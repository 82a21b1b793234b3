/*
 * Shows the static contact layout without a title bar; its only behaviour is the back control,
 * which closes the activity.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.solsatro.R;

/**
 * 联系我们：QQ、电话、网址和地址
 */
public class ContactActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_service);
		findViewById(R.id.tvback3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

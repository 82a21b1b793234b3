/*
 * Checks the user name and password, sends them through LoginBiz, and waits for the outcome on a
 * broadcast with action com.solsatro.login. A progress dialog is shown before the request and
 * dismissed when the broadcast arrives. Code 0 opens the main screen and can save the credentials
 * for automatic login; the listed error codes show a message. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solsatro.R;
import com.solsatro.biz.LoginBiz;
import com.solsatro.hepler.MyConfig;
import com.solsatro.hepler.SharedPreferencesHelper;
import com.solsatro.utils.Tools;

public class LoginActivity extends Activity {
	private EditText etName;
	private EditText etPwd;
	private CheckBox cbAutoLogin;
	private ProgressDialog dialog;
	private SharedPreferencesHelper sph;

	/**
	 * 接收LoginBiz发出的登录结果
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialog.dismiss();
			// A missing extra defaults to 2 and so shows the network error; a code not listed
			// below only dismisses the dialog.
			int result = intent.getIntExtra("key_data", 2);
			if (result == 0) {
				if (cbAutoLogin.isChecked()) {
					// 记住账号，下次启动时自动登录
					sph.putString("username", etName.getText().toString());
					sph.putString("password", etPwd.getText().toString());
					sph.putInt(MyConfig.IS_FIRST_RUN, MyConfig.AUTO_LOGIN);
				}
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// Finishing keeps login off the back stack once the main screen opens.
				finish();
			} else if (result == 1001) {
				Tools.showInfo(LoginActivity.this, "用户名不存在");
			} else if (result == 1002) {
				Tools.showInfo(LoginActivity.this, "用户名或密码错误");
			} else if (result == 1003) {
				Tools.showInfo(LoginActivity.this, "账号未绑定");
			} else if (result == 1004) {
				Tools.showInfo(LoginActivity.this, "账号不是邮箱或手机号");
			} else if (result == 1005) {
				Tools.showInfo(LoginActivity.this, "登陆超时");
			} else if (result == 2) {
				Tools.showInfo(LoginActivity.this, getString(R.string.network_anomalies));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		sph = new SharedPreferencesHelper(this);
		etName = (EditText) findViewById(R.id.etname);
		etPwd = (EditText) findViewById(R.id.etpwd);
		cbAutoLogin = (CheckBox) findViewById(R.id.checkBox1);
		dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(getString(R.string.Is_landing));

		IntentFilter filter = new IntentFilter("com.solsatro.login");
		// The flagged overload exists from API 33 (TIRAMISU); older releases only have the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, filter);
		}

		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.etforget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetPassWordActivity.class));
				finish();
			}
		});
	}

	private void login() {
		String name = etName.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Tools.showInfo(this, getString(R.string.User_name_cannot_be_empty));
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			Tools.showInfo(this, getString(R.string.Password_cannot_be_empty));
			return;
		}
		// The dialog stays up until the receiver dismisses it.
		dialog.show();
		// Name and password are URL-encoded so characters such as & or spaces cannot break the
		// query.
		String loginuri = "http://api.sample-host.example/webapi/login?" + "username=" + Uri.encode(name)
				+ "&password=" + Uri.encode(pwd) + "&device_token=null" + "&device_type=2000";
		new LoginBiz().login(this, loginuri);
	}

	/**
	 * 注册，由布局中的注册文字调用
	 */
	public void register(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate.
		unregisterReceiver(loginReceiver);
	}
}

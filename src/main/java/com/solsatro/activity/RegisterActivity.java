/*
 * Registers an account by phone number with an SMS code. One click handler serves three buttons:
 * request the code, submit the form, and go back to login. Both network steps need a non-empty
 * phone; registration also checks that password and confirmation are present and equal and that a
 * code was entered.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.solsatro.R;
import com.solsatro.biz.RegisterBiz;
import com.solsatro.biz.SendSmsBiz;
import com.solsatro.utils.Tools;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText etPhone;
	private EditText etPassword;
	private EditText etConfirmPwd;
	private EditText etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		etPhone = (EditText) findViewById(R.id.etphone);
		etPassword = (EditText) findViewById(R.id.etpassword);
		etConfirmPwd = (EditText) findViewById(R.id.etconfirmpwd);
		etCode = (EditText) findViewById(R.id.etCode);
		findViewById(R.id.btnAuthPic).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_login1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once before the switch because both the SMS and register cases need it.
		String phone = etPhone.getText().toString().trim();
		switch (v.getId()) {
		// 获取短信验证码
		case R.id.btnAuthPic:
			if (TextUtils.isEmpty(phone)) {
				Tools.showInfo(this, getString(R.string.User_name_cannot_be_empty));
				return;
			}
			new SendSmsBiz().sendSms("http://api.sample.example/webapi/sendsms?phone=" + Uri.encode(phone), this);
			break;
		// 注册
		case R.id.btn_register:
			String password = etPassword.getText().toString().trim();
			String code = etCode.getText().toString().trim();
			// The checks run in order and stop at the first failure, so each click shows one
			// message at most.
			if (TextUtils.isEmpty(phone)) {
				Tools.showInfo(this, getString(R.string.User_name_cannot_be_empty));
			} else if (TextUtils.isEmpty(password)) {
				Tools.showInfo(this, getString(R.string.Password_cannot_be_empty));
			} else if (TextUtils.isEmpty(etConfirmPwd.getText().toString().trim())) {
				Tools.showInfo(this, getString(R.string.Confirm_password_cannot_be_empty));
			} else if (!password.equals(etConfirmPwd.getText().toString().trim())) {
				Tools.showInfo(this, getString(R.string.Two_input_password));
			} else if (TextUtils.isEmpty(code)) {
				Tools.showInfo(this, getString(R.string.ETCode_cannot_be_empty));
			} else {
				// Phone and password are URL-encoded before going into the query.
				new RegisterBiz(this).execute("http://api.sample.example/webapi/register?phone=" + Uri.encode(phone)
						+ "&password=" + Uri.encode(password) + "&code=" + code);
			}
			break;
		// 返回登录
		case R.id.btn_login1:
			startActivity(new Intent(this, LoginActivity.class));
			// Finishing stops this screen from staying under the new login screen.
			finish();
			break;
		}
	}
}

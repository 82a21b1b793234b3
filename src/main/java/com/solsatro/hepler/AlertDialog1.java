/*
 * Dialog for editing the user's nickname: onCreate fills the input with the current name and puts
 * the cursor at its end. Confirm checks that the input is not empty and is at least two characters
 * long, then sends it URL-encoded through EditPersonNameBiz. updataname later copies the submitted
 * name into the caller's EditText and closes the dialog. Only the five-argument constructor sets
 * name and edname, which onCreate and updataname need.
 */
package com.solsatro.hepler;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solsatro.R;
import com.solsatro.bean.UserData;
import com.solsatro.biz.EditPersonNameBiz;
import com.solsatro.utils.Tools;

public class AlertDialog1 extends Dialog implements android.view.View.OnClickListener {
	Context context;
	int layoutRes;
	private EditText etNickName;
	private String name;
	private String username;
	public EditText edname;
	private Button conBtn;
	private Button cancelBtn;
	
	public AlertDialog1(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDialog1(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}
	public AlertDialog1(Context context, int theme, int layoutRes,String name,EditText rlname) {
		super(context,theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.name = name;
		this.edname = rlname;
	}
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		
		conBtn = (Button) findViewById(R.id.btnSure);
		cancelBtn = (Button) findViewById(R.id.btnCancel);
		etNickName = (EditText) findViewById(R.id.etNick);
		etNickName.setText(name);
		// Places the cursor after the last character; name must be non-null here.
		etNickName.setSelection(name.length());
		
		conBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消
		case R.id.btnCancel:
			dismiss();
			break;
		//确定
		case R.id.btnSure:
			// Kept in a field so updataname can show exactly the value that was submitted.
			username = etNickName.getText().toString();
			if (TextUtils.isEmpty(username)){
				Tools.showInfo(context, "昵称不能为空");
				return;
			}
			// Length counts UTF-16 chars: "a" is rejected, while "ab" or two Chinese characters
			// pass.
			if (username.length()<2){
				Tools.showInfo(context, "昵称不能少于两个字");
				return;
			}
			String editname = "http://api.sample.example/webapi/EditUserName?token=" + UserData.getToken() + "&userid=" + UserData.getUserid()
					+ "&username=" + Uri.encode(username);
			new EditPersonNameBiz(this).execute(editname);
			break;
		}
	}

	/**
	 * Relies on onClick having set username; edname must have come from the five-argument
	 * constructor.
	 */
	public void updataname(){
		edname.setText(username);
		dismiss();
	}
}

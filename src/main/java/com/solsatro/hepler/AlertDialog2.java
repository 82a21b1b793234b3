/*
 * Dialog for choosing the user's gender from three buttons. Each button sends an
 * EditPersonGenderBiz request with a numeric code (btnBoy 1, btnGirl 2, btnNo 0), and stores the
 * button's own label in gender. updatagender then writes that label into the caller's EditText and
 * closes the dialog, so the server gets the code while the screen shows the text.
 */
package com.solsatro.hepler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solsatro.R;
import com.solsatro.bean.UserData;
import com.solsatro.biz.EditPersonGenderBiz;

public class AlertDialog2 extends Dialog implements android.view.View.OnClickListener {
	Context context;
	int layoutRes;
	private Button btnBoy;// 男
	private Button btnGirl;// 女
	private Button btnNo;// 保密
	/**
	 * Holds the tapped button's label text, not the numeric code sent in the request.
	 */
	private String gender;
	private EditText edgender;

	public AlertDialog2(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDialog2(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}
	/**
	 * The only constructor that sets edgender, which updatagender writes to.
	 */
	public AlertDialog2(Context context, int theme, int layoutRes, EditText edgender) {
		super(context,theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.edgender = edgender;
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		
		btnBoy = (Button) findViewById(R.id.btnBoy);
		btnGirl = (Button) findViewById(R.id.btnGirl);
		btnNo = (Button) findViewById(R.id.btnNo);
		
		btnBoy.setOnClickListener(this);
		btnGirl.setOnClickListener(this);
		btnNo.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//男
		case R.id.btnBoy:
			// Tapping btnBoy sends gender=1 and stores btnBoy's label for display.
			gender = btnBoy.getText().toString();
			String editgender1 = "http://api.sample.example/webapi/EditUserGender?token=" + UserData.getToken() + "&userid=" + UserData.getUserid()
					+ "&gender=1";
			new EditPersonGenderBiz(this).execute(editgender1);
			break;
		//女
		case R.id.btnGirl:
			gender = btnGirl.getText().toString();
			String editgender2 = "http://api.sample.example/webapi/EditUserGender?token=" + UserData.getToken() + "&userid=" + UserData.getUserid()
					+ "&gender=2";
			new EditPersonGenderBiz(this).execute(editgender2);
			break;
		//保密
		case R.id.btnNo:
			gender = btnNo.getText().toString();
			String editgender0 = "http://api.sample.example/webapi/EditUserGender?token=" + UserData.getToken() + "&userid=" + UserData.getUserid()
					+ "&gender=0";
			new EditPersonGenderBiz(this).execute(editgender0);
			break;
		}
	}
	/**
	 * Shows the label from the last tap; it has to follow onClick, or gender is still null.
	 */
	public void updatagender(){
		edgender.setText(gender);
		dismiss();
	}
}

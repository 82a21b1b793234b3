/*
 * Dialog that lets the user pick a province and a city on two ScrollerNumberPicker wheels. Confirm
 * reads both selected texts, joins them with "·", and sends the joined value as the city parameter
 * through EditPersonCityBiz. updatacity later writes the same joined string into the caller's
 * EditText and closes the dialog. Cancel only dismisses. Only the four-argument constructor sets
 * edcity.
 */
package com.solsatro.hepler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solsatro.R;
import com.solsatro.bean.UserData;
import com.solsatro.biz.EditPersonCityBiz;
import com.solsatro.city.ScrollerNumberPicker;

public class AlertDialog3 extends Dialog implements android.view.View.OnClickListener {
	Context context;
	int layoutRes;
	private ScrollerNumberPicker province; // 省级
	private ScrollerNumberPicker city; // 市级
	private ViewGroup citypicker;
	private Button citysure;
	private Button citycancel;
	private String provincename;
	private String cityname;
	private EditText edcity;

	public AlertDialog3(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDialog3(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}
	public AlertDialog3(Context context, int theme, int layoutRes,EditText edcity) {
		super(context,theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.edcity = edcity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		citysure = (Button) findViewById(R.id.citybtnSure);
		citycancel = (Button) findViewById(R.id.citybtnCancel);
		// Both wheels are looked up inside the citypicker group, so the layout must nest them
		// under it.
		citypicker = (ViewGroup) findViewById(R.id.citypicker);
		province = (ScrollerNumberPicker) citypicker
				.findViewById(R.id.province);
		city = (ScrollerNumberPicker) citypicker
				.findViewById(R.id.city);
		citysure.setOnClickListener(this);
		citycancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消
		case R.id.citybtnCancel:
			dismiss();
			break;
		//确定
		case R.id.citybtnSure:
			// Names are kept in fields so updatacity can rebuild the same text later, e.g.
			// province "A" and city "B" give "A·B".
			provincename = province.getSelectedText();
			cityname = city.getSelectedText();
			String cityuri = "http://api.sample.example/webapi/EditUserCity?token=" + UserData.getToken() + "&userid=" + UserData.getUserid()
					+ "&city=" + provincename + "·" + cityname;
			new EditPersonCityBiz(this).execute(cityuri);
			break;
		}
	}
	/**
	 * Shows the pair saved by the last confirm; edcity must have come from the four-argument
	 * constructor.
	 */
	public void updatacity(){
		edcity.setText(provincename + "·" + cityname);
		dismiss();
	}
	
}

/*
 * Builds the "more" page: five rows and a button, each of which starts another screen.
 * onCreateView inflates the layout, looks up the views and then attaches a listener to each one.
 * The wealth, personal settings, contact and about rows react to raw touch events and start their
 * activity only when the finger lifts. Both exit controls open LoginActivity and close the hosting
 * activity.
 */
package com.solsatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatro.R;
import com.solsatro.activity.AboutUSActivity;
import com.solsatro.activity.ContactActivity;
import com.solsatro.activity.LoginActivity;
import com.solsatro.activity.MyWealthActivity;
import com.solsatro.activity.SetPersonActivity;

public class MoreFragment extends Fragment {
	private RelativeLayout rlwealth;
	private RelativeLayout rlperson;
	private RelativeLayout rlcontact;
	private RelativeLayout rlabout;
	private RelativeLayout rlexit;
	private Button exitbutton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base call's return value is ignored; the view used comes from the inflate below.
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.more, null);
		rlwealth = (RelativeLayout) v.findViewById(R.id.rlwealth);
		rlperson = (RelativeLayout) v.findViewById(R.id.rlperson);
		rlcontact = (RelativeLayout) v.findViewById(R.id.rlcontact);
		rlabout = (RelativeLayout) v.findViewById(R.id.rlabout);
		rlexit = (RelativeLayout) v.findViewById(R.id.rlexit);
		exitbutton = (Button) v.findViewById(R.id.exitbutton);
		// The listener setters must run after the findViewById calls, because each one
		// dereferences its field.
		MyWealthOnClickListener();
		SetPersonOnClickListener();
		ContactOnClickListener();
		AboutUSOnClickListener();
		ExitButtonOnClickListener();
		ExitRowOnClickListener();
		return v;
	}
	
	
	/*
	 * 退出账号监听
	 */
	
	private void ExitButtonOnClickListener() {
		exitbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
				// Finishing the host activity removes it from the back stack, so pressing Back on
				// the login screen does not return here.
				getActivity().finish();
			}
		});
	}
	
	/*
	 * 退出账号(整行)监听
	 */
	
	private void ExitRowOnClickListener() {
		rlexit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
				// Behaves the same as the exit button: opens login and finishes the host activity.
				getActivity().finish();
			}
		});
	}
	
	/*
	 * 关于我们监听
	 */
	private void AboutUSOnClickListener() {
		rlabout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 仅在抬起时跳转，避免一次点击打开多个页面
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(),AboutUSActivity.class);
					startActivity(intent);
				}
				// Returning true for every action, including ACTION_DOWN, keeps the rest of the
				// gesture coming to this listener, so the ACTION_UP check is reached. A gesture
				// that ends without ACTION_UP, such as a cancel, opens nothing.
				return true;
			}
		});
	}
	
	/*
	 * 联系我们监听
	 */
	private void ContactOnClickListener() {
		rlcontact.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same pattern as the about row: only ACTION_UP starts the screen, and every event
				// is consumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(),ContactActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});
	}
	
	/*
	 * 个人设置监听
	 */
	private void SetPersonOnClickListener() {
		rlperson.setOnTouchListener(new View.OnTouchListener() {

			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same pattern: the settings screen starts once, when the finger lifts.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(),SetPersonActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});
		
	}
	
	/*
	 * 我的财富监听
	 */
	private void MyWealthOnClickListener() {
		rlwealth.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same pattern: the wealth screen starts once, when the finger lifts.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(),MyWealthActivity.class);
					startActivity(intent);
				}
				return true;
			}
			
		});
	}
	@Override
	public void onDestroy() {
		// Adds nothing to the base behaviour.
		super.onDestroy();
	}
}

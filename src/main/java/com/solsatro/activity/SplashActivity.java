/*
 * Splash screen that waits three seconds and then routes by the IS_FIRST_RUN value in shared
 * preferences: to LoginActivity, to GuideActivity, or into an automatic login through
 * AutoLoginBiz. onCreate makes the window fullscreen, calls initData to schedule the delayed
 * message, then sets up the analytics and update agents. The Handler carries the routing decision,
 * and onDestroy empties its queue, so leaving the splash early cancels the jump.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.solsatro.R;
import com.solsatro.biz.AutoLoginBiz;
import com.solsatro.hepler.MyConfig;
import com.solsatro.hepler.SharedPreferencesHelper;
import com.tencent.beacon.event.UserAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SplashActivity extends Activity {
	private Handler mHandler;
	private SharedPreferencesHelper sph;
	private final String mPageName = "AnalyticsHome";

	public ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or the platform rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		initData();
		// 设置为debug模式
		MobclickAgent.setDebugMode(true);
		// 设置自动更新
		UmengUpdateAgent.update(this);
		// 关闭默认的Activity页面统计
		MobclickAgent.openActivityDurationTrack(false);
		// 开启在线参数
		MobclickAgent.updateOnlineConfig(this);
		// Activity或普通java调用，context为上下文对象
		UserAction.initUserAction(this);

	}

	/**
	 * 获取全局的一些数据
	 */
	private void initData() {
		sph = new SharedPreferencesHelper(this);
		// Created on the main thread with no looper argument, so handleMessage and the navigation
		// it triggers run on the UI thread.
		mHandler = new Handler() {
			private String autologinuri;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					goActivity(LoginActivity.class);
					break;
				case 1:
					goActivity(GuideActivity.class);
					break;
				case 2:
					// With no stored openiduri, the login URL is built from the saved username and
					// password, which Uri.encode escapes so characters such as & cannot break the
					// query; otherwise the stored URI is used as is.
					if (sph.getString("openiduri").equals("")) {
						autologinuri = "http://api.sample-host.example/webapi/login?"
								+ "username=" + Uri.encode(sph.getString("username"))
								+ "&password=" + Uri.encode(sph.getString("password"))
								+ "&device_token=null" + "&device_type=2000";
					} else {
						autologinuri = sph.getString("openiduri");
					}
					new AutoLoginBiz(SplashActivity.this).execute(autologinuri);
					break;
				default:
					break;
				}
			}
		};
		// If the stored value matches none of the three constants, no message is sent and the
		// splash stays on screen.
		int isFirst = sph.getInt(MyConfig.IS_FIRST_RUN);

		if (isFirst == MyConfig.NOT_FIRST) {
			mHandler.sendEmptyMessageDelayed(0, 3000);
		} else if (isFirst == MyConfig.IS_FIRST) {
			mHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (isFirst == MyConfig.AUTO_LOGIN) {
			mHandler.sendEmptyMessageDelayed(2, 3000);
		}

	}

	/**
	 * finish removes the splash from the back stack, so Back from the next screen does not return
	 * here.
	 */
	protected void goActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 闪屏页被关掉后不再跳转
		mHandler.removeCallbacksAndMessages(null);
	}

}

/*
 * Shows the password-reset web page full screen with no title bar, and its back text opens
 * LoginActivity and finishes this screen.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsatro.R;

public class ForgetPassWordActivity extends Activity {

	private WebView webView;
	private TextView tvback5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_password);
		tvback5 = (TextView) findViewById(R.id.tvback5);
		tvback5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ForgetPassWordActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView1);

		webView.loadUrl("http://www.softshop.example/sso/forgetpassword");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setBuiltInZoomControls(true);
		// The page opens at 70 percent scale; pinch zoom stays available while the on-screen zoom
		// buttons are hidden.
		webView.setInitialScale(70);
		webView.setHorizontalScrollbarOverlay(true);
		// A cached copy is used whenever one exists, even if stale, and the network only when
		// nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		webView.setWebViewClient(new WebViewClient());

	}

}

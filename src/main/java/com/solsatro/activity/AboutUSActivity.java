/*
 * Shows a fixed introduction text on the about_us screen: onCreate inflates the layout, makes
 * tvback4 close the activity, and puts the content string into the XRTextView.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsatro.R;

public class AboutUSActivity extends Activity {

	private XRTextView xrtextview = null;
	private TextView textview = null;
	/**
	 * Each paragraph starts with full-width spaces for indentation and ends with a newline, and
	 * the text closes with one blank line.
	 */
	private String content = "　　SampleSoft（示例软件），团队核心成员来自微软、腾讯及中科院系统，有至少12年的行业背景。\n"
			+ "　　我们致力于打造专业的企业软件源码孵化营销平台，为中小企业发展提供专业级的服务体系。\n"
			+ "　　示例软件，通过互联网（含移动互联网）技术提供软件业的垂直平台，这里提供更为简易化的出售购买流程。通过高匹配度的数据分析以及严格专业的软件审核流程，确保每一份软件源码的质量，以期我们的用户获取更加高效优质源码购求的体验。\n"
			+ "　　示例软件，采用严格的源码授权以及服务绑定流程，根据不同的源码授权等级进行售卖，以期为源码提供方创造最大效益。\n"
			+ "　　示例软件，值得您信赖，更值得您的期待！\n\n";

	private TextView tvback4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		tvback4 = (TextView) findViewById(R.id.tvback4);
		tvback4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		xrtextview = (XRTextView) findViewById(R.id.mytextview_tv);
		xrtextview.setText(content);
	}

}

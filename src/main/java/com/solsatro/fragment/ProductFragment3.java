/*
 * Shows a grid of related software entries taken from the SoftwareIndexBean passed in the fragment
 * arguments under the key "softwarebean". Tapping an entry builds a software-info request from
 * that entry's keyname plus the user id and token held in UserData, and hands it to
 * SoftwareInfoBiz together with the hosting activity. The fragment must be given arguments with
 * that key and must live inside a DetailInfoActivity, because the click handler casts
 * getActivity() to it.
 */
package com.solsatro.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.solsatro.R;
import com.solsatro.activity.DetailInfoActivity;
import com.solsatro.bean.SoftwareIndexBean;
import com.solsatro.bean.UserData;
import com.solsatro.biz.SoftwareInfoBiz;
import com.solsatro.view.Adapter_GridView_hot;

//相关
public class ProductFragment3 extends Fragment {
	public ProductFragment3() {
		super();
	}

	private Adapter_GridView_hot adapter_GridView_hot; // 热门
	private GridView my_gridView_hot;
	private SoftwareIndexBean softwarebean; // 数据JavaBean
	ListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters declared on the layout's root are not
		// applied; the container is handed back to the framework through the return value instead.
		View view = inflater.inflate(R.layout.product_three, null);
		// getArguments() must be non-null and hold a SoftwareIndexBean under "softwarebean",
		// otherwise the cast or the later getSoftrelatedlist() call fails.
		Bundle data = getArguments();
		softwarebean = (SoftwareIndexBean) data
				.getSerializable("softwarebean");

		my_gridView_hot = (GridView) view.findViewById(R.id.related_gridview);
		// 设置GridView中间为透明
		my_gridView_hot.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid's data is the bean's related list; the click handler below indexes the same
		// getter by position, so item order in the adapter decides which keyname is requested.
		adapter_GridView_hot = new Adapter_GridView_hot(getActivity(),
				softwarebean.getSoftrelatedlist());
		my_gridView_hot.setAdapter(adapter_GridView_hot);
		my_gridView_hot
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The trailing id parameter is always sent as 0 from this screen.
						String softwareinfouri = "http://api.sample.example/webapi/softwareinfo?keyname="
								+ softwarebean.getSoftrelatedlist().get(position).getKeyname()
								+ "&userid=" + UserData.getUserid()
								+ "&token=" + UserData.getToken() + "&id=" + 0;
						new SoftwareInfoBiz((DetailInfoActivity) getActivity())
								.execute(softwareinfouri);
					}
				});
		return view;
	}
}

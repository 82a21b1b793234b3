/*
 * Shows the detail page of one software item. On creation it shows a progress dialog, binds the
 * views and hands SoftwareInfoBiz a request URL built from the intent's keyname and the user id
 * and token from UserData. updataObject fills the header, price, service icons, seller block and
 * image carousel from a SoftwareIndexBean, stores a Bundle holding that bean, puts
 * ProductFragment1 into layout_content and dismisses the dialog. Two mirrored rows of three radio
 * tabs are kept in step by onClick, which swaps the fragment and recolours the underline views of
 * both rows together, while onScroll shows the title_three bar once the content is scrolled.
 */
package com.solsatro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.SoftwareIndexBean;
import com.solsatro.bean.UserData;
import com.solsatro.biz.SoftwareInfoBiz;
import com.solsatro.fragment.ProductFragment1;
import com.solsatro.fragment.ProductFragment2;
import com.solsatro.fragment.ProductFragment3;
import com.solsatro.hepler.MyScrollView;
import com.solsatro.hepler.ScrollViewContainer;
import com.solsatro.utils.ImageLoaderUtil;
import com.solsatro.view.AbSlidingPlayView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as the click listener of all six tab buttons and as the scroll listener of myScrollView;
 * the selected tab exists only as the buttons' checked state and the underline colours.
 */
public class DetailInfoActivity extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

	private ScrollViewContainer scrollviewcontainer;
	private ScrollView first_scroll;
	private RelativeLayout title_three,title_three1;

	/**
	 * Reassigned on every tab click and in updataObject, because a committed transaction cannot be
	 * committed again and each change needs a fresh one.
	 */
	private FragmentManager fm;
	private FragmentTransaction ft;

	private MyScrollView myScrollView;
	private boolean isLoop = true;// 是否循环轮播图片
	private ViewPager mViewPager;
	private AbSlidingPlayView imagesViewPager;
	private ArrayList<View> imagesListView;
	private View view;
	private TextView pager_tv;
	private LinearLayout llayout;
	private ImageView user_avatar;
	private TextView user_name, user_location, user_passingrate, user_newlogintime;
	private TextView softwaretitle,tv_favoritecount,tv_downLoadcount,demotitle,software_price;
	private Button btn_language,btn_platform,btn_productname;
	
	private ImageView serviceon_image1,serviceon_image2,serviceon_image3,serviceon_image4,serviceon_image5,serviceon_image6;
	private ImageView serviceoff_image1,serviceoff_image2,serviceoff_image3,serviceoff_image4,serviceoff_image5,serviceoff_image6;

	/**
	 * Null until updataObject runs, so before the data arrives the first and fourth tabs leave the
	 * content as it is; each update replaces it with a new instance.
	 */
	private ProductFragment1 f1; // 商品详情参数

	private RadioButton button01, button02, button03, button04, button05, button06;
	private ImageView ivBack;

	private View show_cart_all, show_cart_low, show_cart_stock;
	private View show_cart_all1, show_cart_low1, show_cart_stock1;
	private ProgressDialog dialog;
	private SoftwareIndexBean softwarebean;
	/**
	 * Holds the current bean under the key softwarebean and is passed to every ProductFragment2
	 * and ProductFragment3 opened from a tab; it is null until updataObject runs, so a tab clicked
	 * earlier gives those fragments null arguments.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which is why it directly follows super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_info);
		dialog = new ProgressDialog(DetailInfoActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在拼命加载，请稍后...");// 设置内容
		// Stays on screen until updataObject dismisses it.
		dialog.show();
		softwaretitle=(TextView) findViewById(R.id.tv_softwaretitle);
		imagesViewPager = (AbSlidingPlayView) findViewById(R.id.imageViewPager);
		imagesViewPager.setPlayType(1);
		imagesViewPager.setSleepTime(3000);
		initView();
		initInfoView();
		String keyname = getIntent().getStringExtra("keyname");
		// The keyname is URL-encoded while the user id and token are appended as UserData returns
		// them; for example a keyname of a b is sent as keyname=a+b.
		String softwareinfouri="http://api.softshop.example/webapi/softwareinfo?keyname="+encodeParam(keyname)+"&userid="+UserData.getUserid()+"&token="+UserData.getToken()+"&id=0";
		new SoftwareInfoBiz(this).execute(softwareinfouri);
	}

	/**
	 * Encodes in UTF-8 form style. String.valueOf turns null into the text null, so a missing
	 * keyname extra is sent as keyname=null instead of throwing. Every Java platform must support
	 * UTF-8, so the catch only rethrows the checked exception as an unchecked one.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 初始化UI
		private void initInfoView(){
			// Binds the fields that updataObject writes to without null checks, so it has to run
			// in onCreate before the request is sent.
			tv_favoritecount=(TextView) findViewById(R.id.tv_FavoriteCount);
			tv_downLoadcount=(TextView) findViewById(R.id.tv_DownLoadCount);
			demotitle=(TextView) findViewById(R.id.demotitle);
			btn_language=(Button) findViewById(R.id.btn_Language);
			btn_platform=(Button) findViewById(R.id.btn_Platform);
			software_price=(TextView) findViewById(R.id.tv_Price);
			btn_productname=(Button) findViewById(R.id.btn_ProductName);

			// Each of the six services has an off icon and an on icon; updataObject leaves exactly
			// one of each pair visible.
			serviceoff_image1=(ImageView) findViewById(R.id.serviceoff_image1);
			serviceoff_image2=(ImageView) findViewById(R.id.serviceoff_image2);
			serviceoff_image3=(ImageView) findViewById(R.id.serviceoff_image3);
			serviceoff_image4=(ImageView) findViewById(R.id.serviceoff_image4);
			serviceoff_image5=(ImageView) findViewById(R.id.serviceoff_image5);
			serviceoff_image6=(ImageView) findViewById(R.id.serviceoff_image6);
			serviceon_image1=(ImageView) findViewById(R.id.serviceon_image1);
			serviceon_image2=(ImageView) findViewById(R.id.serviceon_image2);
			serviceon_image3=(ImageView) findViewById(R.id.serviceon_image3);
			serviceon_image4=(ImageView) findViewById(R.id.serviceon_image4);
			serviceon_image5=(ImageView) findViewById(R.id.serviceon_image5);
			serviceon_image6=(ImageView) findViewById(R.id.serviceon_image6);
			
			user_avatar=(ImageView) findViewById(R.id.user_avatar);
			user_name=(TextView) findViewById(R.id.user_name);
			user_location=(TextView) findViewById(R.id.address);
			user_passingrate=(TextView) findViewById(R.id.passing_rate);
			user_newlogintime=(TextView) findViewById(R.id.user_newlogintime);
			
		}
	// 初始化UI
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// rbProduct1 to 3 with show_cart_all, show_cart_low and show_cart_stock form one tab row;
		// rbProduct4 to 6 with the views suffixed 1 form its mirror.
		button01 = (RadioButton) findViewById(R.id.rbProduct1);
		button02 = (RadioButton) findViewById(R.id.rbProduct2);
		button03 = (RadioButton) findViewById(R.id.rbProduct3);

		show_cart_all = findViewById(R.id.show_cart_all);
		show_cart_low = findViewById(R.id.show_cart_low);
		show_cart_stock = findViewById(R.id.show_cart_stock);

		button04 = (RadioButton) findViewById(R.id.rbProduct4);
		button05 = (RadioButton) findViewById(R.id.rbProduct5);
		button06 = (RadioButton) findViewById(R.id.rbProduct6);
		show_cart_all1 = findViewById(R.id.show_cart_all1);
		show_cart_low1 = findViewById(R.id.show_cart_low1);
		show_cart_stock1 = findViewById(R.id.show_cart_stock1);
		llayout = (LinearLayout) findViewById(R.id.llayout);
		scrollviewcontainer = (ScrollViewContainer) findViewById(R.id.ScrollViewContainer);
		first_scroll = (ScrollView) findViewById(R.id.first_scrollview);
		title_three = (RelativeLayout) findViewById(R.id.title_three);
		title_three1 = (RelativeLayout) findViewById(R.id.title_three1);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);

		// onScroll then receives the vertical scroll offset of myScrollView.
		myScrollView.setOnScrollListener(this);

		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		button05.setOnClickListener(this);
		button06.setOnClickListener(this);

	}

	/**
	 * 监控滚动条的滚动事件
	 */
	@Override
	public void onScroll(int scrollY) {

		// Any offset above zero shows the title_three bar, and only returning to the very top
		// hides it again.
		if (scrollY > 0) {
			title_three.setVisibility(View.VISIBLE);
		} else {
			title_three.setVisibility(View.GONE);
		}
	}

	/**
	 * 重写按钮的点击事件,在点击时改变按钮的颜色
	 */
	@Override
	public void onClick(View v) {
		// A new transaction is opened on each click and committed at the end even when nothing was
		// replaced, which happens for tabs one and four while f1 is still null.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {

		case R.id.rbProduct1:
			if (f1 != null) { // 数据到达前还没有图文详情
				ft.replace(R.id.layout_content, f1);
			}
			// A negative target asks for the top; ScrollView clamps it, so the page scrolls back
			// to its start while the bar is hidden.
			myScrollView.smoothScrollTo(0, -100); // 定位到商品详情
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.blue, R.color.transparent,
					R.color.transparent);
			title_three.setVisibility(View.GONE);
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.blue, R.color.transparent,
					R.color.transparent);
			// setChecked on the mirror button does not call its OnClickListener, so keeping the
			// two rows in step never triggers a second onClick.
			button04.setChecked(true);
			break;

		case R.id.rbProduct2:
			// Each click builds a fresh fragment with the shared bundle, whereas the first tab
			// reuses f1.
			ProductFragment2 f2 = new ProductFragment2();
			f2.setArguments(bundle);
			ft.replace(R.id.layout_content, f2);
			myScrollView.smoothScrollTo(0, -100); // 定位到商品详情
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.transparent, R.color.blue,
					R.color.transparent);
			title_three.setVisibility(View.GONE);
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.transparent, R.color.blue,
					R.color.transparent);
			button05.setChecked(true);
			break;

		case R.id.rbProduct3:
			ProductFragment3 f3 = new ProductFragment3();
			f3.setArguments(bundle);
			ft.replace(R.id.layout_content, f3);
			myScrollView.smoothScrollTo(0, -100); // 定位到商品详情
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.transparent, R.color.transparent,
					R.color.blue);
			title_three.setVisibility(View.GONE);
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.transparent, R.color.transparent,
					R.color.blue);
			button06.setChecked(true);
			break;

		// Tabs four to six mirror tabs one to three but neither scroll the page nor hide
		// title_three.
		case R.id.rbProduct4:
			if (f1 != null) { // 数据到达前还没有图文详情
				ft.replace(R.id.layout_content, f1);
			}
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.blue, R.color.transparent,
					R.color.transparent);
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.blue, R.color.transparent,
					R.color.transparent);
			button01.setChecked(true);
			break;

		case R.id.rbProduct5:
			ProductFragment2 f5 = new ProductFragment2();
			f5.setArguments(bundle);
			ft.replace(R.id.layout_content, f5);
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.transparent, R.color.blue,
					R.color.transparent);
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.transparent, R.color.blue,
					R.color.transparent);
			button02.setChecked(true);
			break;

		case R.id.rbProduct6:
			ProductFragment3 f6 = new ProductFragment3();
			f6.setArguments(bundle);
			ft.replace(R.id.layout_content, f6);
			threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.transparent, R.color.transparent,
					R.color.blue);
			threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.transparent, R.color.transparent,
					R.color.blue);
			button03.setChecked(true);
			break;
		}

		ft.commit();
	}

	/**
	 * 封装成方法,更改按钮所在所的位置显示颜色
	 */
	private void threeLine(View v1, View v2, View v3, int color1, int color2, int color3) {
		// Colour arguments are resource ids resolved here; callers pass blue for the selected
		// position and transparent for the other two, so blue, transparent, transparent underlines
		// the first tab.
		v1.setBackgroundColor(getResources().getColor(color1));
		v2.setBackgroundColor(getResources().getColor(color2));
		v3.setBackgroundColor(getResources().getColor(color3));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isLoop = false;
	}

	/**
	 * 更新好物数据
	 * @param softwarebean
	 */
	public void updataObject(SoftwareIndexBean softwarebean) {
		// Each call rewrites the whole page, so a later call for another item replaces everything
		// set by the earlier one.
		this.softwarebean=softwarebean;
		updataImage(softwarebean);
		softwaretitle.setText(softwarebean.getSoftwaretitle());
		tv_favoritecount.setText("收藏量："+softwarebean.getFavoritecount());
		tv_downLoadcount.setText("下载量："+softwarebean.getDownloadcount());
		demotitle.setText(softwarebean.getSoftwaretitle());
		btn_language.setText(softwarebean.getLanguage());
		btn_platform.setText(softwarebean.getPlatform());
		// A price of zero shows the free label; any other value is shown after the yuan sign.
		if(softwarebean.getPrice()==0){
			software_price.setText("免费");	
		}else{
			software_price.setText("￥"+softwarebean.getPrice());
		}
		btn_productname.setText(softwarebean.getProductname());
		// 先全部显示为未提供，相关软件重新加载本页时不留上一个软件的服务
		for(ImageView on : new ImageView[]{serviceon_image1,serviceon_image2,serviceon_image3,serviceon_image4,serviceon_image5,serviceon_image6})
			on.setVisibility(View.GONE);
		for(ImageView off : new ImageView[]{serviceoff_image1,serviceoff_image2,serviceoff_image3,serviceoff_image4,serviceoff_image5,serviceoff_image6})
			off.setVisibility(View.VISIBLE);
		// Each entry is compared with six fixed service names and switches on the matching pair;
		// unknown names are ignored and duplicates only repeat the same toggle. For example, a
		// list holding only 协助调试服务 and 二次开发服务 shows on icons 2 and 5 and off icons for the other
		// four. The array must not be null.
		for(int i=0;i<softwarebean.getServicelist().length;i++){
			if(softwarebean.getServicelist()[i].equals("环境搭建服务")){
				serviceon_image1.setVisibility(View.VISIBLE);
				serviceoff_image1.setVisibility(View.GONE);
			}else if(softwarebean.getServicelist()[i].equals("协助调试服务")){
				serviceon_image2.setVisibility(View.VISIBLE);
				serviceoff_image2.setVisibility(View.GONE);
			}else if(softwarebean.getServicelist()[i].equals("BUG修改服务")){
				serviceon_image3.setVisibility(View.VISIBLE);
				serviceoff_image3.setVisibility(View.GONE);
			}else if(softwarebean.getServicelist()[i].equals("免费升级服务")){
				serviceon_image4.setVisibility(View.VISIBLE);
				serviceoff_image4.setVisibility(View.GONE);
			}else if(softwarebean.getServicelist()[i].equals("二次开发服务")){
				serviceon_image5.setVisibility(View.VISIBLE);
				serviceoff_image5.setVisibility(View.GONE);
			}else if(softwarebean.getServicelist()[i].equals("运行平台服务")){
				serviceon_image6.setVisibility(View.VISIBLE);
				serviceoff_image6.setVisibility(View.GONE);
			}
		}
		ImageLoaderUtil.displayNetworkImage(this, softwarebean.getUseravatar(), user_avatar);
		user_name.setText(softwarebean.getUsername());
		user_location.setText(softwarebean.getUserlocation());
		user_passingrate.setText("通过率："+softwarebean.getUserpassingrate());
		user_newlogintime.setText("活跃于："+softwarebean.getUsernewlogintime());
	
		
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		
		// A new Bundle carries this bean to every fragment created from now on, while fragments
		// made earlier keep the old one.
		bundle = new Bundle();
		bundle.putSerializable("softwarebean",softwarebean);
		
		// The first tab's fragment is rebuilt and shown, and both tab rows are reset to the first
		// position whatever tab was selected before.
		f1 = new ProductFragment1();
		f1.setArguments(bundle);
		ft.replace(R.id.layout_content, f1);
		ft.commit();
		threeLine(show_cart_all1, show_cart_low1, show_cart_stock1, R.color.blue, R.color.transparent,
				R.color.transparent);
		threeLine(show_cart_all, show_cart_low, show_cart_stock, R.color.blue, R.color.transparent,
				R.color.transparent);
		button01.setChecked(true);
		// The loading dialog opened in onCreate is closed only here, after the data has been
		// applied.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Rebuilds the carousel by inflating one pic_item per image URL, loading each picture through
	 * ImageLoaderUtil, then handing the list to the pager and starting playback. The previous list
	 * is cleared first, and an empty image array yields an empty list.
	 */
	private void updataImage(SoftwareIndexBean softwarebean) {
		if(imagesViewPager!=null)
		imagesViewPager.removeAllViews();
		if(imagesListView!=null){ 
		
		imagesListView.clear();
		imagesListView = null;
	}
		imagesListView = new ArrayList<View>();
		for (int i = 0; i < softwarebean.getImages().length; i++) {
			view = LayoutInflater.from(this).inflate(R.layout.pic_item, null);
			ImageView soft_imageView = (ImageView) view.findViewById(R.id.pic_item);
			ImageLoaderUtil.displayNetworkImage(this, softwarebean.getImages()[i], soft_imageView);
			imagesListView.add(view);
		}
		imagesViewPager.addViews(imagesListView);
		imagesViewPager.startPlay();
	}

}

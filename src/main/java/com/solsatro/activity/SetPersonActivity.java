/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, gender and city.
 * onCreate shows a progress dialog, binds the views, starts PersonDataBiz with a profile URL built
 * from UserData's id and token, and then wires the click handlers. setData fills the fields and
 * dismisses that dialog, so the dialog stays up until setData is called. Avatar taps go to
 * OnSetAvatarClickListener, whose picker and crop results return through onActivityResult by
 * request code. personname is shared state: setData sets it, and the nickname dialog and avatar
 * file lookup read it.
 */
package com.solsatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.PersonData;
import com.solsatro.bean.UserData;
import com.solsatro.biz.PersonDataBiz;
import com.solsatro.hepler.AlertDialog1;
import com.solsatro.hepler.AlertDialog2;
import com.solsatro.hepler.AlertDialog3;
import com.solsatro.listener.OnSetAvatarClickListener;
import com.solsatro.utils.ImageLoaderUtil;

import java.io.InputStream;

public class SetPersonActivity extends Activity {
	private ImageView mivAvatar;
	OnSetAvatarClickListener mOnSetAvatarListener;
	private TextView tvback2;
	private RelativeLayout rlNickname;
	private RelativeLayout rlSex;
	private RelativeLayout rlCity;
	private EditText rlphone;
	private EditText rlemail;
	private EditText rlname;
	private EditText rlgender;
	private EditText username;
	private EditText rlcity;
	private EditText rlQQ;
	private String personname;
	SetPersonActivity mContext;
	private PersonData persondata;
	private ProgressDialog dialog;
	private String picPath = null;
	/**
	 * Built once when the activity object is created, so it holds UserData's id and token as they
	 * were then; it is later passed with the cropped avatar to saveCropPhoto.
	 */
	private String requestURL = "http://api.sample-host.example/webapi/postformdata?"
			+ "userid=" + UserData.getUserid()
			+ "&token=" + UserData.getToken();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_person);
		mContext = this;
		// The dialog is shown before the profile request starts and is only dismissed in setData.
		dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("加载个人信息中，请稍后...");
		dialog.show();
		initView();
		String persondatauri = "http://api.sample-host.example/webapi/profile?userid="+ UserData.getUserid()
    			+ "&token=" + UserData.getToken();
		 new PersonDataBiz(this).execute(persondatauri);
		setOnClickListener();
	}
	public void setData(PersonData persondata)
	{
		this.persondata = persondata;
		// personname stays null until setData runs, so a nickname tap or avatar result before
		// loading finishes passes null on.
		personname = persondata.getName();
		rlname.setText(personname);
		ImageLoaderUtil.displayNetworkImage(this, persondata.getAvatar(), mivAvatar);
		rlgender.setText(persondata.getGender());
		rlemail.setText(persondata.getEmail());
		rlphone.setText(persondata.getPhone());
		rlcity.setText(persondata.getCity());
		if(persondata!=null)
			dialog.dismiss();
		
	}


	private void initView() {

		rlname = (EditText) findViewById(R.id.rlname);
		rlgender = (EditText) findViewById(R.id.rlsex);
		rlemail = (EditText) findViewById(R.id.rlemail);
		rlphone = (EditText) findViewById(R.id.rlphone);
		rlcity = (EditText) findViewById(R.id.rlcity);
		tvback2 = (TextView) findViewById(R.id.tvback2);
		mivAvatar = (ImageView) findViewById(R.id.iv_avatar);
		rlSex = (RelativeLayout) findViewById(R.id.rlSex);
		rlNickname = (RelativeLayout) findViewById(R.id.rlnickname);
		rlCity = (RelativeLayout) findViewById(R.id.rlCity);
		
		// TYPE_NULL keeps the soft keyboard from opening when these fields are tapped, so their
		// values change only through the dialogs opened from the rows.
		rlname.setCursorVisible(false);
		rlname.setInputType(InputType.TYPE_NULL);
		rlgender.setCursorVisible(false);
		rlgender.setInputType(InputType.TYPE_NULL);
		rlemail.setCursorVisible(false);
		rlemail.setInputType(InputType.TYPE_NULL);
		rlphone.setCursorVisible(false);
		rlphone.setInputType(InputType.TYPE_NULL);
		rlcity.setInputType(InputType.TYPE_NULL);
		
		
	}

	private void setOnClickListener() {
		setAVatarClickListener();
		setExitClickListener();
		// Each row opens its own dialog class, built with a style, a layout and the EditText that
		// shows that value.
		rlSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog2 dialog = new AlertDialog2(
						SetPersonActivity.this, R.style.mystyle,
						R.layout.sex_dialog, rlgender);
				dialog.show();

			}
		});
		rlNickname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog1 dialog = new AlertDialog1(SetPersonActivity.this,
						R.style.mystyle, R.layout.nickname_dialog, personname,
						rlname);
				dialog.show();

			}
		});
		rlCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog3 dialog = new AlertDialog3(SetPersonActivity.this,
						R.style.mystyle, R.layout.choose_city, rlcity);
				dialog.show();

			}
		});
	}

	/**
	 * 退出当前Activity
	 */
	private void setExitClickListener() {
		tvback2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public String getPersonName()
	{
		return personname;
	}
	
	private void setAVatarClickListener() {
		// This is a second, separate inflation of setting_person that is only handed to the
		// listener; it is not the view hierarchy on screen.
		View layout = View.inflate(this, R.layout.setting_person, null);
		mOnSetAvatarListener = new OnSetAvatarClickListener(this,
				layout);
		// The listener goes on the on-screen avatar view, looked up by id from the content view.
		findViewById(R.id.iv_avatar).setOnClickListener(
				mOnSetAvatarListener);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
		// request code.
		if(resultCode == RESULT_OK)
		{
			
			// Request codes: 1 crops the file getAvatarFile returns for personname, 2 crops the
			// URI in data, 3 handles the crop result, and 4 shows a gallery pick directly. Both
			// crop calls pass 3, matching case 3, so their results come back here.
			switch (requestCode) {
			case 1:
			{
				Uri uri = Uri.fromFile(mOnSetAvatarListener.getAvatarFile
						(this,personname));
				mOnSetAvatarListener.startCropPhoto(uri,200,200,3,true);
			}
			break;
		case 2:
			mOnSetAvatarListener.startCropPhoto(data.getData(),200,200,3,true);
			break;
		case 3:
			mOnSetAvatarListener.closePopuAvatar();
			// The avatar popup is closed before the cropped image is saved and shown in mivAvatar.
			mOnSetAvatarListener.saveCropPhoto(mivAvatar,data,requestURL,personname);
			break;
		case 4:
			// 选中的图片只接受jpg或png格式
			Uri uri = data.getData();
			try {
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column so its extension can be checked.
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(columnIndex);
					// Only paths ending in jpg or png pass; for example "photo.jpeg" ends in "peg"
					// and leads to the alert.
					if (path.endsWith("jpg") || path.endsWith("png")) {
						picPath = path;
						// The bitmap is decoded from the content resolver stream for the URI, not
						// from the path, and picPath keeps the path.
						InputStream in = cr.openInputStream(uri);
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						mivAvatar.setImageBitmap(bitmap);
					} else {
						alert();
					}
				} else {
					alert();
				}
			} catch (Exception e) {
				alert();
			}
			
			
			break;
		default:
			
			break;
			}
			
		}
		
	}

	/**
	 * The confirm button clears picPath, so no earlier selection remains after a rejected pick.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您选择的不是有效的图片")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						picPath = null;

					}
				}).create();
		dialog.show();
	}

}

/*
 * Drives the avatar change for SetPersonActivity. A click shows a bottom popup whose buttons
 * launch the camera (request 1) or the gallery picker (request 2) through the activity, so the
 * results come back to it. startCropPhoto then asks the system crop screen for a square image.
 * saveCropPhoto takes the cropped bitmap from the result and shows it; on a background thread it
 * writes the image to name.png in the files directory and posts it as multipart form data, then
 * toasts the outcome.
 */
package com.solsatro.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solsatro.R;
import com.solsatro.activity.SetPersonActivity;
import com.solsatro.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 设置头像：弹出拍照/相册/取消的窗口，裁剪后保存并上传头像
 */
public class OnSetAvatarClickListener implements View.OnClickListener {
	private SetPersonActivity activity;
	private PopupWindow popupWindow;

	/**
	 * @param layout 个人设置页面的布局，弹出窗口显示在被点击的头像所在的窗口中
	 */
	public OnSetAvatarClickListener(SetPersonActivity activity, View layout) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View view = View.inflate(activity, R.layout.popu_show_avatar, null);
		// A focusable popup lets Back or an outside touch dismiss it; the transparent background
		// is what lets that outside touch be handled on older platforms.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		view.findViewById(R.id.btn_take_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo straight to the avatar file named after the
				// person instead of returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getAvatarFile(activity, activity.getPersonName())));
				activity.startActivityForResult(intent, 1);
			}
		});
		view.findViewById(R.id.btn_choose_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				activity.startActivityForResult(intent, 2);
			}
		});
		view.findViewById(R.id.btn_choose_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopuAvatar();
			}
		});
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void closePopuAvatar() {
		// Does nothing if onClick never ran, since the popup field is then still null.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 头像文件，保存在应用的文件目录中
	 */
	public File getAvatarFile(Context context, String name) {
		return new File(context.getFilesDir(), name + ".png");
	}

	/**
	 * 启动系统裁剪
	 */
	public void startCropPhoto(Uri uri, int width, int height, int requestCode, boolean returnData) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// An aspect of 1 to 1 asks for a square crop, and outputX and outputY set its size in
		// pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// With returnData true, the cropped bitmap comes back in the result's "data" extra, which
		// saveCropPhoto reads.
		intent.putExtra("return-data", returnData);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示裁剪后的头像，保存到头像文件并以表单上传到服务器
	 */
	public void saveCropPhoto(ImageView imageView, Intent data, final String url, String name) {
		Bitmap bitmap = data.getParcelableExtra("data");
		// A result with no bitmap in "data", as happens when the crop was started with returnData
		// false, ends here: nothing is shown, saved or uploaded.
		if (bitmap == null) {
			return;
		}
		imageView.setImageBitmap(bitmap);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect; the same bytes go to the file and
		// to the upload.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		final byte[] png = bytes.toByteArray();
		final File file = getAvatarFile(activity, name);
		// File and network work run off the main thread, and the user hears back only through
		// Tools.showInfo, which posts to the main thread.
		new Thread("UploadAvatarThread") {
			public void run() {
				try {
					OutputStream fileOut = new FileOutputStream(file);
					fileOut.write(png);
					fileOut.close();
					String boundary = "----avatar" + System.currentTimeMillis();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					// The body is one part: the boundary line, headers naming the field "file" and
					// the file name, a blank line, then the raw PNG bytes.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
					out.write(png);
					// The closing boundary ends in "--", which marks that no more parts follow.
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					// The reply must be UTF-8 JSON with an int field "error"; a body that is not
					// JSON or lacks the field throws into the failure toast below.
					JSONObject obj = new JSONObject(new String(EntityUtils.toByteArray(new InputStreamEntity(in)), "UTF-8"));
					in.close();
					Tools.showInfo(activity, obj.getInt("error") == 0 ? "头像上传成功" : "头像上传失败,请重试~");
				} catch (Exception e) {
					e.printStackTrace();
					Tools.showInfo(activity, "头像上传失败,请重试~");
				}
			}
		}.start();
	}
}

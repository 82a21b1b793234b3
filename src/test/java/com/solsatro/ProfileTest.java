/*
 * Exercises the profile screen as one account, reverting each edit before its test ends. open()
 * builds SetPersonActivity and waits for the loaded profile to fill the name view. row() clicks a
 * row and returns the dialog it shows. save() and refused() click a dialog button with a valid or
 * an expired token and check the resulting toast. Opening a second activity after a change shows
 * that the value came back from the server, not just from the screen.
 */
package com.solsatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsatro.activity.SetPersonActivity;
import com.solsatro.bean.UserData;
import com.solsatro.hepler.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Profile screen and its name, gender, city and avatar changes, as wangwu: every edit is undone or harmless to other tests. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() throws Exception {
		// SetPersonActivity builds its upload URL from the logged-in user when it is created
		TestApp.login("wangwu", "wangwu");
	}

	/**
	 * The activity counts as ready once the name view has any text.
	 */
	private static SetPersonActivity open() throws Exception {
		final SetPersonActivity a = Robolectric.buildActivity(SetPersonActivity.class).setup().get();
		TestApp.waitUntil(() -> text(a, R.id.rlname).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the latest dialog, so the click must show its dialog synchronously.
	 */
	private static Dialog row(Activity a, int id) {
		a.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a dialog button and waits for the server's answer to close the dialog. */
	private static void save(final Dialog d, int button) throws Exception {
		d.findViewById(button).performClick();
		TestApp.waitUntil(() -> !d.isShowing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	/** Clicks a dialog button while the login has expired: the server refuses, the dialog stays. */
	private static void refused(Dialog d, int button) throws Exception {
		// Only the click runs with the expired token; it is restored at once, so later calls use
		// the valid one.
		String token = UserData.getToken();
		UserData.setToken("expired");
		d.findViewById(button).performClick();
		UserData.setToken(token);
		TestApp.waitUntil(() -> "修改失败,请重试~~".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
	}

	/**
	 * Opens the nickname dialog, types the name and saves it.
	 */
	private static void rename(SetPersonActivity a, String name) throws Exception {
		Dialog d = row(a, R.id.rlnickname);
		((EditText) d.findViewById(R.id.etNick)).setText(name);
		save(d, R.id.btnSure);
	}

	/**
	 * Expects the avatar drawable to be a BitmapDrawable; any other type fails the cast.
	 */
	private static Bitmap avatar(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
	}

	@Test
	public void showsProfileAndCloses() throws Exception {
		SetPersonActivity a = open();
		assertEquals("wangwu", text(a, R.id.rlname));
		assertEquals("保密", text(a, R.id.rlsex));
		assertEquals("wangwu@mail.example", text(a, R.id.rlemail));
		assertEquals("未绑定", text(a, R.id.rlphone));
		assertEquals("上海·浦东", text(a, R.id.rlcity));
		// the avatar from the server (the avatar test may have replaced wangwu's)
		final Map<String, Bitmap> cache = ((MyApplication) a.getApplication()).getCacheImageMap();
		TestApp.waitUntil(() -> cache.containsValue(avatar(a)));
		a.findViewById(R.id.tvback2).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void renameRefusesShortNamesThenSaves() throws Exception {
		SetPersonActivity a = open();
		Dialog d = row(a, R.id.rlnickname);
		EditText et = (EditText) d.findViewById(R.id.etNick);
		assertEquals("wangwu", et.getText().toString());
		// Each pair is an input and the toast it gets. Empty and one-character names each get
		// their own message, while two spaces pass both length checks and get the save-failure
		// message.
		String[][] refused = { { "", "昵称不能为空" }, { "王", "昵称不能少于两个字" }, { "  ", "修改失败,请重试~~" } };
		for (String[] c : refused) {
			et.setText(c[0]);
			d.findViewById(R.id.btnSure).performClick();
			// c is a fresh variable on each pass, so the lambda can capture it.
			TestApp.waitUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(d.isShowing());
		}
		d.findViewById(R.id.btnCancel).performClick();
		assertFalse(d.isShowing());
		assertEquals("wangwu", text(a, R.id.rlname));

		// A name with a space and an ampersand checks that it makes the round trip unchanged.
		rename(a, "王五 & Co");
		assertEquals("王五 & Co", text(a, R.id.rlname));
		SetPersonActivity again = open();
		assertEquals("王五 & Co", text(again, R.id.rlname));
		rename(again, "wangwu"); // other tests log in as wangwu
	}

	@Test
	public void genderChoiceIsSaved() throws Exception {
		SetPersonActivity a = open();
		Dialog d = row(a, R.id.rlSex);
		// A refused choice leaves the shown value unchanged and the dialog open for the next
		// button.
		refused(d, R.id.btnGirl);
		assertEquals("保密", text(a, R.id.rlsex));
		save(d, R.id.btnBoy);
		assertEquals("男", text(a, R.id.rlsex));
		SetPersonActivity again = open();
		assertEquals("男", text(again, R.id.rlsex));
		// Restores the neutral choice, which showsProfileAndCloses expects.
		save(row(again, R.id.rlSex), R.id.btnNo);
		assertEquals("保密", text(again, R.id.rlsex));
	}

	/** Steps a picker down by its increment button, as a user does. */
	private static void step(NumberPicker picker, int times) {
		// The increment button is looked up by its id name in the android package, and each click
		// moves the picker one value.
		View inc = picker.findViewById(Resources.getSystem().getIdentifier("increment", "id", "android"));
		for (int i = 0; i < times; i++) {
			inc.performClick();
		}
	}

	/** Chooses the p-th province and its c-th city (lists from assets/city.txt) and confirms. */
	private static void city(SetPersonActivity a, int p, int c, String first) throws Exception {
		// p and c count steps from the first entry of each picker.
		Dialog d = row(a, R.id.rlCity);
		NumberPicker province = (NumberPicker) d.findViewById(R.id.province);
		NumberPicker city = (NumberPicker) d.findViewById(R.id.city);
		// The province list from the asset has 16 entries.
		assertEquals(16, province.getDisplayedValues().length);
		step(province, p);
		assertEquals(first, city.getDisplayedValues()[0]); // the province's cities
		step(city, c);
		save(d, R.id.citybtnSure);
	}

	@Test
	public void cityFromPickersIsSaved() throws Exception {
		SetPersonActivity a = open();
		Dialog d = row(a, R.id.rlCity);
		// The refused save leaves the shown city unchanged and the dialog open, so it is cancelled
		// before the real choice.
		refused(d, R.id.citybtnSure);
		assertEquals("上海·浦东", text(a, R.id.rlcity));
		d.findViewById(R.id.citybtnCancel).performClick();
		// Four steps on the province picker and one on the city picker give the value asserted
		// next.
		city(a, 4, 1, "广州");
		assertEquals("广东·深圳", text(a, R.id.rlcity));
		SetPersonActivity again = open();
		assertEquals("广东·深圳", text(again, R.id.rlcity));
		city(again, 1, 2, "黄浦"); // back to wangwu's city
		assertEquals("上海·浦东", text(again, R.id.rlcity));
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
		SetPersonActivity a = open();
		a.findViewById(R.id.iv_avatar).performClick();
		// Clicking the avatar shows a popup holding the camera and gallery buttons.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The avatar file is named after the logged-in user and lives in the app's files
		// directory.
		File file = new File(a.getFilesDir(), "wangwu.png");

		// camera: the picture goes to the avatar file, which is then cropped
		popup.getContentView().findViewById(R.id.btn_take_picture).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Returning RESULT_OK to the camera request makes the activity start a crop on the avatar
		// file.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(file), crop.getData());

		// gallery: the chosen picture is cropped
		popup.getContentView().findViewById(R.id.btn_choose_photo).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked content Uri is returned as the result's data and becomes the crop's input.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());

		// The crop result carries a 20x20 bitmap in its data extra. Receiving it closes the popup,
		// makes the bitmap the avatar and starts the upload, which fills the avatar file.
		Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertFalse(popup.isShowing());
		assertSame(cropped, avatar(a));
		TestApp.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(file.length() > 0);
		// the profile now answers the uploaded picture
		SetPersonActivity again = open();
		// Width 20 shows that the reopened profile loaded the uploaded picture rather than an
		// older avatar.
		TestApp.waitUntil(() -> avatar(again).getWidth() == 20);
	}
}

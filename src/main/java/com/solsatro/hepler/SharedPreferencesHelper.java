/*
 * Reads and writes ints and strings in the private preferences file "config". Each put goes
 * through commit, which writes synchronously and returns only after the value is stored.
 */
package com.solsatro.hepler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存App配置(是否首次运行、自动登录的账号)的SharedPreferences工具类
 */
public class SharedPreferencesHelper {
	/**
	 * The tests open this same file name to seed and check values, so renaming it cuts them off.
	 */
	private static final String NAME = "config";
	private SharedPreferences sp;

	public SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 未保存过的值返回MyConfig.IS_FIRST，首次运行因此进入引导页
	 */
	public int getInt(String key) {
		return sp.getInt(key, MyConfig.IS_FIRST);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}

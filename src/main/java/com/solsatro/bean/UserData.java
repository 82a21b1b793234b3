/*
 * Keeps the logged-in user's token, id and avatar in static fields shared by the whole process;
 * token and avatar are null and userid is 0 until set.
 */
package com.solsatro.bean;

/**
 * 当前登录用户的信息，登录成功后由LoginBiz和AutoLoginBiz写入
 */
public class UserData {

	private static String token;
	private static int userid;
	private static String avatar;

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		UserData.token = token;
	}

	public static int getUserid() {
		return userid;
	}

	public static void setUserid(int userid) {
		UserData.userid = userid;
	}

	public static String getAvatar() {
		return avatar;
	}

	public static void setAvatar(String avatar) {
		UserData.avatar = avatar;
	}
}

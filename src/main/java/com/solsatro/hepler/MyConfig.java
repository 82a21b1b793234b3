/*
 * Shared constants: one preference key string and three int codes for other classes to compare
 * against.
 */
package com.solsatro.hepler;

/**
 * App的一些配置信息类
 */
public class MyConfig {
	public static final int AUTO_LOGIN = 2;
	public static final int NOT_FIRST = 1;
	public static final String IS_FIRST_RUN = "isFirstRun";
	public static final int IS_FIRST = -1;
	
}

/*
 * Holds one app-wide value: how long the top user info stays shown.
 */
package com.cynovan.bular.android.constants;

public class AppConstants {

	/** 顶部用户信息显示时长(毫秒) */
	public static final int TOP_USERINFO_SHOWTIME = 3000;
}

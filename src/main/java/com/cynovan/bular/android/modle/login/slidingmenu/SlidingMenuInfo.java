/*
 * Sliding-menu entry: an icon id, a name and an int new-message flag.
 */
package com.cynovan.bular.android.modle.login.slidingmenu;

public class SlidingMenuInfo {

	/**
	 *  图标
	 */
	public int icon;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 是否有新消息
	 */
	public int isNew;
	
}

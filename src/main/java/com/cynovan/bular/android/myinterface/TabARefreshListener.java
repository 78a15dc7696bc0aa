/*
 * Callback given the current page and total page count once refreshing ends.
 */
package com.cynovan.bular.android.myinterface;

public interface TabARefreshListener {
	public void onRefreshComplete(int page, int totalPagecount);
}

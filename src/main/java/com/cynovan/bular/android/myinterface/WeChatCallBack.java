/*
 * Callback that receives a JSON string through weChatCallBack.
 */
package com.cynovan.bular.android.myinterface;

public interface WeChatCallBack {
	public void weChatCallBack(String json);
}

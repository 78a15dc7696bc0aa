/* Stand-in for the WeChat SDK (not served): the members this app calls. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** 交给微信; false when no WeChat app takes the request */
	boolean sendReq(SendMessageToWX.Req req);
}

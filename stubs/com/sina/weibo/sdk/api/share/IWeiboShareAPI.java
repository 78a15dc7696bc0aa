/* Stand-in for the Weibo SDK (not served): the members this app calls. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	/** the installed Weibo app's API level, -1 when none is installed */
	int getWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

	/** reads the Weibo app's answer from the intent and hands it to the handler */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

/*
 * Stand-in for the Weibo SDK (not served): the members this app calls. Support and the API level
 * come from the installed Weibo app (package com.sina.weibo, its versionCode); a request is handed
 * to it by an Intent, and its answer comes back as an intent with the extras errCode, errMsg and
 * transaction.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {

	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	public static final String ACTION_SHARE = "com.sina.weibo.sdk.SHARE";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return isWeiboAppSupportAPI();
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return getWeiboAppSupportAPI() > 0;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return -1;
				}
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				WebpageObject page = request.multiMessage.mediaObject;
				Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
				intent.putExtra("appKey", appKey);
				intent.putExtra("callerPackage", activity.getPackageName());
				intent.putExtra("transaction", request.transaction);
				intent.putExtra("identify", page.identify);
				intent.putExtra("title", page.title);
				intent.putExtra("description", page.description);
				intent.putExtra("actionUrl", page.actionUrl);
				intent.putExtra("defaultText", page.defaultText);
				intent.putExtra("thumbData", page.thumbData);
				if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
					return false;
				}
				activity.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra("errCode", -1);
				response.errMsg = intent.getStringExtra("errMsg");
				response.transaction = intent.getStringExtra("transaction");
				handler.onResponse(response);
				return true;
			}
		};
	}
}

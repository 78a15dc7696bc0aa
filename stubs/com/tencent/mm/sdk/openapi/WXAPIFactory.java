/*
 * Stand-in for the WeChat SDK (not served): the members this app calls. A request is handed to
 * the WeChat app (package com.tencent.mm) by an Intent; sendReq reports whether an app took it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static final String ACTION_SEND = "com.tencent.mm.sdk.SEND_MESSAGE";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Intent intent = new Intent(ACTION_SEND).setPackage("com.tencent.mm")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appId", appId);
				intent.putExtra("transaction", req.transaction);
				intent.putExtra("scene", req.scene);
				intent.putExtra("title", req.message.title);
				intent.putExtra("description", req.message.description);
				intent.putExtra("thumbData", req.message.thumbData);
				intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
				if (context.getPackageManager().resolveActivity(intent, 0) == null) {
					return false;
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}

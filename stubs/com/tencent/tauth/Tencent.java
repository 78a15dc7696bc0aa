/*
 * Stand-in for the QQ SDK (not served): the members this app calls. A share is handed to the QQ
 * app (package com.tencent.mobileqq) by an Intent, and a failure goes to the listener's onError.
 * login is a plain sign-in stand-in: it answers at once with an openid that stays the same on this
 * device and a fresh access_token; no QQ account is asked.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {

	public static final String ACTION_SHARE = "com.tencent.mobileqq.SHARE";

	private String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
		String openid = sp.getString("openid", null);
		if (openid == null) {
			openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sp.edit().putString("openid", openid).commit();
		}
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("ret", 0);
		values.put("openid", openid);
		values.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		listener.onComplete(new JSONObject(values));
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(ACTION_SHARE).setPackage("com.tencent.mobileqq").putExtras(params);
		intent.putExtra("appId", appId);
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			listener.onError(new UiError(-1, "没有安装QQ", null));
			return;
		}
		activity.startActivity(intent);
		listener.onComplete(new JSONObject());
	}
}

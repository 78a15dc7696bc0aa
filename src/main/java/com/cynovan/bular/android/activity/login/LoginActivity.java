/*
 * QQ sign-in screen. Tapping the QQ button runs the Tencent SDK login, whose result supplies an
 * openid and an access token. qqLogin posts these to the server's user/qqLogin endpoint. On a
 * success response, the returned user is written to preferences and set as the session user, then
 * the activity finishes; every other outcome only shows a toast.
 */
package com.cynovan.bular.android.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseCommenFragmentActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.login.LoginInfoModel;
import com.cynovan.bular.android.modle.login.QQLoginRequest;
import com.cynovan.bular.android.util.SharedPreferencesUtil;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录, 成功后保存用户到loginInfo
 */
public class LoginActivity extends BaseCommenFragmentActivity {

	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initTopTitle();
		setTopTitleText("登录");
		leftBtn.setVisibility(View.VISIBLE);
		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
		findViewById(R.id.qq_login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTencent.login(LoginActivity.this, "all", new IUiListener() {
					@Override
					public void onComplete(Object response) {
						// The Tencent SDK hands back an org.json object here, which is a different
						// class from the fastjson JSONObject used for the server reply.
						JSONObject jo = (JSONObject) response;
						qqLogin(jo.optString("openid"), jo.optString("access_token"));
					}

					@Override
					public void onError(UiError e) {
						Toast.makeText(mContext, e.errorMessage, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
	}

	private void qqLogin(String openid, String accessToken) {
		QQLoginRequest request = new QQLoginRequest();
		request.oauthType = "qq";
		request.openid = openid;
		request.accessToken = accessToken;
		HttpUtilNew.getInstance().post("user/qqLogin", JSON.toJSONString(request), new HttpCallback() {
			@Override
			public void onSuccess(String responseContent) {
				try {
					com.alibaba.fastjson.JSONObject json = JSON.parseObject(responseContent);
					ResponseCode code = JSON.parseObject(json.getString("responseCode"), ResponseCode.class);
					// Only the code "00000" counts as success; any other code shows the server's
					// own message.
					if ("00000".equals(code.code)) {
						LoginInfoModel user = JSON.parseObject(json.getString("data"), LoginInfoModel.class);
						// Saving under "loginInfo" lets MyApplication restore this user on the
						// next launch, while setUser makes the user visible to the running app
						// right away.
						SharedPreferencesUtil.getInstance(mContext).saveString("loginInfo", JSON.toJSONString(user));
						UserInfoMannage.getInstance().setUser(user);
						Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(mContext, code.message, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onNetError(int statusCode, String errorMessage) {
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onRightBtnClick() {
	}
}

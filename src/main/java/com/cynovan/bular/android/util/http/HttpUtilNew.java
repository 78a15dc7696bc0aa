/*
 * Process-wide HTTP helper around one shared AsyncHttpClient, reached through getInstance. Form
 * posts add device=android, and both post forms go to a server base URL with the login token
 * appended; get passes its URL through unchanged. Settings made on the shared client carry over to
 * later requests.
 */
package com.cynovan.bular.android.util.http;

import com.cynovan.bular.android.MyApplication;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class HttpUtilNew {
	
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Volatile so the double-checked locking in getInstance cannot publish a partly built
	 * instance.
	 */
	private static volatile HttpUtilNew mHttpUtil;
	private static Object lockKey = new Object();
	private MyApplication myApplication;

    private HttpUtilNew() {

    }

	/**
	 * Caches MyApplication lazily; returns null while MyApplication.getMyApplication() is still
	 * null, and tries again on the next call.
	 */
	public MyApplication getApplication() {
		if (this.myApplication != null)
			return this.myApplication;
		else {
			if (MyApplication.getMyApplication() != null) {
				this.myApplication = MyApplication.getMyApplication();
			}
			return this.myApplication;
		}
	}

	public static HttpUtilNew getInstance() {
		if (mHttpUtil == null) {
			synchronized (lockKey) {
				if (mHttpUtil == null) {
					mHttpUtil = new HttpUtilNew();
				}
			}
		}
		return mHttpUtil;
	}

	/**
	 * Unlike post, the URL is used as given, with no base URL, token or device parameter.
	 */
	public void get(String url, RequestParams params,
                    HttpCallback responseHandler) {
		putHeadParams();
		client.get(url, params, responseHandler);
	}

    private void putCommonParams(RequestParams params) {
        params.put("device", "android");
    }

    private void putCommonCookie() {
    }

	public void post(String url, RequestParams params,
                     HttpCallback responseHandler) {
		putHeadParams();
        putCommonParams(params);

		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public void post(String url, String json,
                     HttpCallback responseHandler){

        StringEntity se = null;
        try {
            // The JSON is encoded as UTF-8 and sent with an application/json content type.
            se = new StringEntity(json, "utf-8");
            se.setContentType("application/json");
            se.setContentEncoding("utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        client.post(getApplication(), getAbsoluteUrl(url), se,
                "application/json", responseHandler);
    }

	/** 已登录时在地址后附加token; 服务器地址由系统属性server.url设置 */
	private String getAbsoluteUrl(String relativeUrl) {
		// Example: relative url topic/list with token abc gives the base followed by
		// topic/list?token=abc; logged out, just base plus topic/list.
		String server = System.getProperty("server.url", "http://203.0.113.10:8888/rest/");
		return UserInfoMannage.getInstance().hasLogined() ? server
				+ relativeUrl + "?token="
				+ UserInfoMannage.getInstance().getUser().token
				: server + relativeUrl;
	}

	private void putHeadParams() {
		client.setUserAgent(null);
		getApplication();
	}
}

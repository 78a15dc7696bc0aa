/*
 * Turns async-http's raw byte callbacks into two string hooks that subclasses implement. A
 * non-empty success body is decoded, screened by retHandle, then passed to onSuccess(String)
 * unless its ret field is 50; failures are logged and forwarded to onNetError.
 */
package com.cynovan.bular.android.util.http;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class HttpCallback extends AsyncHttpResponseHandler {
	public static final int STATUS_RET_OK = 0;

    public abstract void onSuccess(String response);
    public abstract void onNetError(int statusCode, String responseMsg);

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Null or empty bodies reach neither hook.
        if(responseBody != null && responseBody.length > 0){
            String ret = new String(responseBody);
            if(!retHandle(ret)) {
                onSuccess(ret);
            }
         }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        Logger.log("statusCode:"+statusCode+" 网络错误:"+error.toString());
        if (statusCode == STATUS_RET_OK) {
            retToast();
        }
        onNetError(statusCode, error.getMessage());
    }

    @Override
    public void onProgress(int bytesWritten,int totalSize){
    }

	/** 返回true时不再回调onSuccess: 结果为null或ret为50 */
	private boolean retHandle(String ret) {
		boolean handled = true;
		if (ret != null) {
			int status = 0;
			try {
				// A missing or non-numeric ret, or non-JSON text, throws here and leaves status at
				// 0, so the body is delivered.
				status = Integer.parseInt(JSON.parseObject(ret).getString("ret"));
			} catch (Exception e) {
			}
			// Only ret 50 marks the body handled: a body with ret "50" is swallowed, one with ret
			// "0" goes on to onSuccess.
			if (status != 50) {
				handled = false;
			}
		}
		return handled;
	}

	/** 请求失败提示 */
	private void retToast() {
	}
}

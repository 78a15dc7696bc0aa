/*
 * Shows share buttons for a ShareInfo passed as JSON in the "shareInfo" extra. It sends that link
 * to QQ, WeChat (chat or timeline) or Weibo through their SDKs. getData and initView run first,
 * then the three SDK clients are created; clicks only arrive after onCreate returns, so every
 * handler sees them set. After a QQ or WeChat share, doAction records the share on the server when
 * the user is logged in, and on success finishes with result 1. The Weibo reply comes back as a
 * new intent, which onNewIntent hands to the SDK, and the SDK then calls onResponse.
 */
package com.cynovan.bular.android.activity.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.share.ShareInfo;
import com.cynovan.bular.android.modle.topic.AddActionRequest;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * app分享出去
 */
public class ShareDialog extends BaseActivity implements View.OnClickListener,
    IWeiboHandler.Response {

    /**
     * WeChat client created in onCreate; the WeChat task checks it for null before sending.
     */
    private IWXAPI api;

    /**
     * QQ share instance; it is cleared in onDestroy.
     */
    private Tencent mTencent;

    /**
     * Weibo client, used both to send a share and to decode the reply intent in onNewIntent.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Null when the extra is missing or unparsable. shareToSina checks for null, while the QQ,
     * WeChat and doAction paths expect it to be set.
     */
    private ShareInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        getData();
        initView();
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The client is registered with the same id it was created with.
        api.registerApp("YOUR_WECHAT_APP_ID");

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
            "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
    }

    private void getData() {
        try {
            String json = getIntent().getStringExtra("shareInfo");
            info = JSON.parseObject(json, ShareInfo.class);
        } catch (Exception e) {
        }
        // A default link built from the topic id is filled in only when shareUrl is absent; a
        // shareUrl that was passed in is kept.
        if (info != null && info.shareUrl == null) {
            info.shareUrl = "http://203.0.113.1:8888/web/topic/html/" + info.id;
        }
    }

    private void initView() {
        // Both cancel buttons lead to the same branch in onClick, which finishes with result 0.
        findViewById(R.id.calBtn).setOnClickListener(this);
        findViewById(R.id.cal_btn).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechat1).setOnClickListener(this);
        findViewById(R.id.share_sinablog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two WeChat buttons share one task and differ only by its argument: 0 for a chat
            // and 1 for the timeline.
            case R.id.share_wechat:
                // Runs as an AsyncTask because building the thumbnail may download the image over
                // the network.
                new ShareWXToFriends().execute(0);
                break;
            case R.id.share_wechat1:
                new ShareWXToFriends().execute(1);
                break;
            case R.id.share_qq:
                shareToQQ();
                break;
            case R.id.share_sinablog:
                shareToSina();
                break;
            case R.id.calBtn:
                setResult(0);
                finish();
                break;
            case R.id.cal_btn:
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the current millisecond time to the type, so "text" at time 12345 gives "text12345";
     * a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
            : type + System.currentTimeMillis();
    }

    private void shareToQQ() {
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", info.shareUrl);
        bundle.putString("title", info.shareTitle);
        bundle.putString("imageUrl", info.imageUrl);
        bundle.putString("summary", info.shareText);
        bundle.putString("appName",
            getResources().getString(R.string.app_name));
        // A completed QQ share closes the activity through BaseUiListener without setting a
        // result.
        mTencent.shareToQQ(this, bundle, new BaseUiListener());
        // Called right after the request is handed to QQ, without waiting for the outcome, so the
        // share is recorded even if the user then cancels.
        doAction();
    }

    /**
     * A cancel does nothing and leaves the dialog open; a completion closes it; an error shows the
     * SDK's message.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            finish();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(ShareDialog.this, e.errorMessage, Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override
    protected void onDestroy() {
        mTencent = null;
        super.onDestroy();
    }

    /**
     * 分享之后添加分享记录
     */
    public void doAction() {
        // When no user is logged in, nothing is recorded and the activity stays open.
        if (UserInfoMannage.getInstance().hasLogined()) {
            AddActionRequest request = new AddActionRequest();
            request.objectId = info.id;
            // Each share is recorded as type 1 with empty content against the shared object's id.
            request.type = 1;
            request.content = "";
            HttpUtilNew.getInstance().post("action/addAction",
                JSON.toJSONString(request), new HttpCallback() {

                    @Override
                    public void onSuccess(String responseContent) {
                        try {
                            JSONObject jo = JSON.parseObject(responseContent);
                            ResponseCode res = JSON.parseObject(
                                jo.getString("responseCode"), ResponseCode.class);
                            // Success sets result 1 and finishes, so the dialog closes once the
                            // record is accepted, even if the share itself failed.
                            if ("00000".equals(res.code)) {
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(mContext, res.message,
                                    Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "解析异常",
                                Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String errorMessage) {
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG)
                            .show();
                    }
                });
        }
    }

    /**
     * Takes one Integer argument, 0 or 1, which picks both the description text and the WeChat
     * scene.
     */
    class ShareWXToFriends extends AsyncTask<Object, Void, String> {

        ProgressDialog mProgressDialog;

        int buttonIndex = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {
            String result;
            buttonIndex = (Integer) params[0];
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = info.shareUrl;

            String share_desc = info.shareText;
            final WXMediaMessage msg = new WXMediaMessage();
            msg.title = info.shareTitle;
            // A chat message gets a fixed suffix appended to the description; a timeline post uses
            // the share text unchanged.
            if (buttonIndex == 0) {
                msg.description = share_desc + "：更多精彩，点此进入";
            } else {
                msg.description = share_desc;
            }

            // A downloaded thumbnail larger than 32768 bytes is shrunk through imageZoom32, so
            // 50000 bytes gets shrunk and 20000 bytes is sent as is. With no image URL, or a
            // failed download, the launcher icon is used, also passed through imageZoom32.
            if (!ToolUtil.isEmpty(info.imageUrl)) {
                byte[] b = ToolUtil.loadByteArrayFromNetwork(info.imageUrl);
                if (b != null) {
                    // 缩略图超过32kb时压缩
                    if (b.length > 1024 * 32) {
                        msg.thumbData = ToolUtil.imageZoom32(b);
                    } else {
                        msg.thumbData = b;
                    }
                } else {
                    Bitmap thumb = BitmapFactory.decodeResource(
                        mContext.getResources(), R.drawable.ic_launcher);
                    msg.thumbData = ToolUtil.imageZoom32(thumb);
                }
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(mContext
                    .getResources(), R.drawable.ic_launcher);
                msg.thumbData = ToolUtil.imageZoom32(thumb);
            }

            msg.mediaObject = webpage;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // Each request gets a time-based transaction id, for example "text12345".
            req.transaction = buildTransaction("text");
            if (buttonIndex == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            // Produces "0" for an accepted send and "-1" for a refused one. With no client it
            // returns a message string instead, which onPostExecute also treats as failure.
            if (api == null) {
                result = "分享失败，可能没有安装微信";
            } else {
                boolean isOk = api.sendReq(req);
                result = isOk ? "0" : "-1";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Any result other than "0" shows the same toast.
            if (!"0".equals(result)) {
                Toast.makeText(mContext, "分享失败，可能没有安装微信",
                    Toast.LENGTH_LONG).show();
            }
            // The share is recorded whether or not the WeChat send succeeded.
            doAction();
            super.onPostExecute(result);
        }

    }

    /**
     * Runs shareToSina off the main thread and turns its boolean into "0" or "-1", then records
     * the share as the WeChat task does.
     */
    class ShareSinaWeibo extends AsyncTask<Void, Void, String> {

        ProgressDialog mProgressDialog;

        int buttonIndex = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            return shareToSina() ? "0" : "-1";
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (!"0".equals(result)) {
                Toast.makeText(mContext, "分享失败，可能没有", Toast.LENGTH_LONG)
                    .show();
            }
            doAction();
            super.onPostExecute(result);
        }

    }

    /**
     * Returns false when info is null, when the Weibo app lacks share API support (after a toast),
     * or when sending fails.
     */
    private boolean shareToSina() {
        boolean result = false;
        if (info != null) {
            // 检查微博客户端是否支持分享API
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();

                // The SDK-reported level is compared with 10351. At or above it a multi-message is
                // sent; below it, for example at 10350, sendSingleMessage returns false.
                if (supportApi >= 10351) {
                    result = sendMultiMessage();
                } else {
                    result = sendSingleMessage();
                }
            } else {
                Toast.makeText(this, R.string.weibosdk_demo_not_support_api_hint,
                    Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * 单条消息分享不支持
     * @return 总是false
     */
    private boolean sendSingleMessage() {
        return false;
    }

    /**
     * 以多条消息方式分享到微博
     * @return true：请求发送成功；false：发送失败
     */
    private boolean sendMultiMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = info.shareTitle;

        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies the web page object for each share.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = info.shareTitle;
        mediaObject.description = info.shareText;

        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(getShareBitmap());
        // Tapping the shared card in Weibo opens shareUrl, the same link used for QQ and WeChat.
        mediaObject.actionUrl = info.shareUrl;
        mediaObject.defaultText = info.shareText;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        return mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * Uses the same size rule as the WeChat task but returns a Bitmap. Bytes over 32 KB are shrunk
     * before decoding, and the launcher icon is the fallback when there is no URL or the download
     * fails.
     */
    private Bitmap getShareBitmap() {
        Bitmap thumb = null;
        if (!ToolUtil.isEmpty(info.imageUrl)) {
            byte[] sendThumb = ToolUtil.loadByteArrayFromNetwork(info.imageUrl);
            if (sendThumb != null) {
                // 缩略图超过32kb时压缩
                if (sendThumb.length > 1024 * 32) {
                    sendThumb = ToolUtil.imageZoom32(sendThumb);
                }
                thumb = BitmapFactory.decodeByteArray(sendThumb, 0,
                    sendThumb.length);
            } else {
                thumb = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_launcher);
            }
        } else {
            thumb = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_launcher);
        }
        return thumb;
    }

    // 微博客户端分享后以新的intent返回, 交给微博API回调onResponse
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK reads the reply from the intent and calls onResponse on this activity.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    // 微博返回回调
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 show the success, canceled or failed toast; any other code is ignored.
        // The activity stays open in every case.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success,
                    Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this,
                    R.string.weibosdk_demo_toast_share_canceled,
                    Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(
                    this,
                    getString(R.string.weibosdk_demo_toast_share_failed)
                        + "Error Message: " + baseResp.errMsg,
                    Toast.LENGTH_LONG).show();
                break;
        }
    }
}

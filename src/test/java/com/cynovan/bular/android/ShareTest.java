/*
 * Checks ShareDialog. The first test makes a WeChat chat share after registering an activity for
 * the WeChat package in Robolectric's package manager. The second test covers the failures: WeChat
 * missing, Weibo unsupported, a Weibo cancel answer and the cancel button. The com.tencent.mm.sdk
 * classes used here turn sendReq into an Intent to package com.tencent.mm, so the test reads the
 * shared message from the next started intent. It compares that intent's extras with the dialog's
 * shareInfo and with the served image.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.activity.blditeal.BLTopicDetialActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.modle.share.ShareInfo;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The share dialog with the WeChat and Weibo stand-ins. */
public class ShareTest extends AppTest {

	@Test
	public void weChatChatHandsOverAndRecords() throws Exception {
		// An activity with an ACTION_SEND filter lets resolveActivity find a receiver, so sendReq
		// starts it and returns true.
		ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(weChat);
		packages.addIntentFilterForActivity(weChat, new IntentFilter(WXAPIFactory.ACTION_SEND));
		login();
		TopicInfo topic = DetailTest.topic(1, 1);
		topic.mainImg = server.url().replace("rest/", "img/2.png");
		BLTopicDetialActivity detail = DetailTest.openDetail(topic);
		detail.findViewById(R.id.share_btn).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
		// From the detail, share starts the dialog for a result with request code 5. The dialog
		// gets shareInfo as JSON, and its id is the topic's id.
		assertEquals(5, sent.requestCode);
		ShareInfo info = JSON.parseObject(sent.intent.getStringExtra("shareInfo"), ShareInfo.class);
		assertEquals(1, info.id);

		ShareDialog share = Robolectric.buildActivity(ShareDialog.class, sent.intent).setup().get();
		share.findViewById(R.id.share_wechat).performClick();
		waitFor(share::isFinishing);
		// Result code 1 reports a finished share back to the caller.
		assertEquals(1, shadowOf(share).getResultCode());
		Intent message = nextStarted();
		assertEquals(weChat.getPackageName(), message.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneSession, message.getIntExtra("scene", -1));
		assertEquals(info.shareTitle, message.getStringExtra("title"));
		// The description is shareText followed by a fixed suffix.
		assertEquals(info.shareText + "：更多精彩，点此进入", message.getStringExtra("description"));
		// The page link ends in the topic id and does not use the test server's address.
		assertEquals("http://203.0.113.1:8888/web/topic/html/1", message.getStringExtra("webpageUrl"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/img/2.png")), message.getByteArrayExtra("thumbData"));
	}

	@Test
	public void weChatMissingAndWeiboAnswers() {
		ShareInfo info = new ShareInfo();
		info.shareTitle = "title";
		Intent intent = new Intent().putExtra("shareInfo", JSON.toJSONString(info));
		ActivityController<ShareDialog> controller = Robolectric.buildActivity(ShareDialog.class, intent).setup();
		ShareDialog share = controller.get();

		// No WeChat activity is registered in this test, so resolveActivity finds none and sendReq
		// returns false. The dialog must toast and stay open.
		share.findViewById(R.id.share_wechat1).performClick();
		waitFor(() -> "分享失败，可能没有安装微信".equals(toast()));
		assertFalse(share.isFinishing());
		// No com.sina.weibo package is installed, so the SDK's version lookup gives -1 and the API
		// counts as unsupported.
		share.findViewById(R.id.share_sinablog).performClick();
		assertEquals(share.getString(R.string.weibosdk_demo_not_support_api_hint), toast());

		// The new intent goes through handleWeiboResponse. errCode 1 is a cancel, as
		// BaseResponse's note says.
		controller.newIntent(new Intent().putExtra("errCode", 1));
		assertEquals(share.getString(R.string.weibosdk_demo_toast_share_canceled), toast());
		// The cancel button finishes with result code 0, unlike the 1 of a share.
		share.findViewById(R.id.cal_btn).performClick();
		assertTrue(share.isFinishing());
		assertEquals(0, shadowOf(share).getResultCode());
	}
}

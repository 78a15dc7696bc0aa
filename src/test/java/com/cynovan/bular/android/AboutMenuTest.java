/*
 * Robolectric tests for the about screen and the main screen's sliding menu. Each click is checked
 * through the latest toast or the next intent Robolectric recorded as started. login() is used
 * partway through to switch from logged-out to logged-in behaviour.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.activity.MainActivity;
import com.cynovan.bular.android.activity.assist.BlaCounterActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.activity.setting.AboutActivity;
import com.cynovan.bular.android.activity.user.UserLikeListActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.share.ShareInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The about screen and the sliding menu's rows. */
public class AboutMenuTest extends AppTest {

	/**
	 * Returns the class name of the next recorded started activity.
	 */
	private static String started() {
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void aboutCopiesAndMails() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.wechat_btn).performClick();
		ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// The WeChat button copies the account name to the clipboard and confirms with a toast.
		assertEquals("example-account", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("微信公众账号已复制", toast());

		about.findViewById(R.id.email_btn).performClick();
		// The email button starts a chooser, and the send intent is inside its EXTRA_INTENT.
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("来自一位忠实粉丝", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		login();
		about.findViewById(R.id.email_btn).performClick();
		mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// Once logged in, the subject has the user's name appended.
		assertEquals("来自一位忠实粉丝" + UserInfoMannage.getInstance().getUser().name,
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void menuRows() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = main.findViewById(R.id.slistview);
		// When logged out, row 1 only asks for login and starts nothing.
		clickRow(menu, 1);
		assertEquals("请登录", toast());
		assertNull(nextStarted());
		clickRow(menu, 2);
		assertEquals(BlaCounterActivity.class.getName(), started());
		clickRow(menu, 3);
		Intent share = nextStarted();
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(main.getString(R.string.app_share_title),
				JSON.parseObject(share.getStringExtra("shareInfo"), ShareInfo.class).shareTitle);
		clickRow(menu, 4);
		assertEquals("market://details?id=" + main.getPackageName(), nextStarted().getDataString());
		// From here on, Robolectric starts only intents that resolve to an activity. The market
		// link now fails, and the menu shows its error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		clickRow(menu, 4);
		assertEquals("出问题了，感谢您的参与。", toast());
		clickRow(menu, 5);
		assertEquals(AboutActivity.class.getName(), started());
		login();
		// Clears one pending recorded start so that the next check sees the intent from row 1.
		nextStarted();
		clickRow(menu, 1);
		// When logged in, row 1 opens the user's like list.
		assertEquals(UserLikeListActivity.class.getName(), started());
	}
}

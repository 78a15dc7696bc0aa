/*
 * Walks one user session through the main screen. It opens login from the sliding menu's header
 * and checks that the server refuses the liked list without a token. After login it checks the
 * header name after a pause and resume, the token being accepted, the token being restored by
 * Application.onCreate, and logout from the menu.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.bular.android.activity.MainActivity;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.BaseListRequest;
import com.cynovan.bular.android.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login: the sliding menu's header opens login, the user is shown, saved, restored and logged out. */
public class LoginTest extends AppTest {

	@Test
	public void loginShowsSavesRestoresAndLogsOut() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ListView menu = main.get().findViewById(R.id.slistview);
		// Position 0 of the menu adapter is the user header. This same view is checked after
		// login.
		View header = menu.getAdapter().getView(0, null, menu);
		TextView name = header.findViewById(R.id.bl_user_head_name);

		header.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Without a token the server answers 10001 for this path.
		assertFalse(post("topic/getTopicListOfLike", new BaseListRequest())
				.getJSONObject("responseCode").getString("code").equals("00000"));

		login();
		String user = UserInfoMannage.getInstance().getUser().name;
		assertEquals("登录成功", toast());
		// The name is read only after pause and resume, so the header is expected to refresh
		// during that cycle.
		main.pause().resume();
		assertEquals(user, name.getText().toString());
		assertEquals("00000", post("topic/getTopicListOfLike", new BaseListRequest())
				.getJSONObject("responseCode").getString("code"));

		String token = UserInfoMannage.getInstance().getUser().token;
		// Clearing the user in memory and rerunning onCreate must bring back the same token from
		// the saved "loginInfo" preference.
		UserInfoMannage.getInstance().setUser(null);
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(token, UserInfoMannage.getInstance().getUser().token);

		// Row 6 is the last of the menu's seven rows and logs out. Logout must also empty the
		// saved preference and finish the main screen.
		clickRow(menu, 6);
		assertFalse(UserInfoMannage.getInstance().hasLogined());
		assertEquals("", SharedPreferencesUtil.getInstance(main.get()).getString("loginInfo"));
		assertTrue(main.get().isFinishing());
	}
}

package com.cynovan.bular.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.RestServer;

/** Shared set-up: a fresh server stand-in per test, no user, and waiting for callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected RestServer server;

	@Before
	public void startServer() throws Exception {
		server = RestServer.start();
		System.setProperty("server.url", server.url());
		UserInfoMannage.getInstance().setUser(null);
	}

	@After
	public void stopServer() {
		UserInfoMannage.getInstance().setUser(null);
		server.stop();
	}

	/** Runs the main looper, at least once, until the condition holds (loopj posts its callbacks there). */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Waits for a failed request's toast, then for its onFinish, which loopj posts just after. */
	public static void waitForErrorToast() {
		waitFor(() -> toast() != null);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		waitFor(() -> true);
	}

	/** Logs in through LoginActivity's QQ button against the server stand-in. */
	public static void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.qq_login_btn).performClick();
		waitFor(() -> UserInfoMannage.getInstance().hasLogined());
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks row position of a list as a user's tap does. */
	public static void clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Posts a request through the app's HttpUtilNew and waits for the server's answer. */
	public static JSONObject post(String path, Object request) {
		final String[] response = new String[1];
		HttpUtilNew.getInstance().post(path, JSON.toJSONString(request), new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				response[0] = content;
			}

			@Override
			public void onNetError(int statusCode, String message) {
				response[0] = "{}";
			}
		});
		waitFor(() -> response[0] != null);
		return JSON.parseObject(response[0]);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}

/*
 * Checks the liked-topics list. The @Before logs in, likes topics 1 to 12 directly through the
 * server's action/addAction, then opens UserLikeListActivity and waits for the first page. The
 * adapter wraps the topics in one header row and one footer row, and the server lists likes newest
 * first. One test pages with offline, failing and working requests, then refreshes by a pull
 * gesture. The other test clicks the rows and the row buttons.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.activity.blditeal.BLTopicDetialActivity;
import com.cynovan.bular.android.activity.dialog.SendActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.activity.user.UserLikeListActivity;
import com.cynovan.bular.android.modle.topic.AddActionRequest;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.view.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My likes, paged 10 at a time, with its rows and their buttons. */
public class LikeListTest extends AppTest {

	private UserLikeListActivity likes;
	private PullToRefreshListView list;

	@Before
	public void likeTwelveTopics() {
		login();
		// Each request names the topic through objectId alone, and each like must come back with
		// code 00000.
		for (int id = 1; id <= 12; id++) {
			AddActionRequest request = new AddActionRequest();
			request.objectId = id;
			assertEquals("00000", post("action/addAction", request).getJSONObject("responseCode").getString("code"));
		}
		likes = Robolectric.buildActivity(UserLikeListActivity.class).setup().get();
		list = likes.findViewById(R.id.listview);
		// The footer showing "load more" marks the first page as loaded.
		waitFor(() -> "点击加载更多".equals(text(likes, R.id.footer_text)));
	}

	/**
	 * Position 0 is the header row, so topics start at position 1.
	 */
	private int topicAt(int position) {
		return ((TopicInfo) list.getAdapter().getItem(position)).id;
	}

	/**
	 * Feeds a synthetic event straight into the list's onTouchEvent at x 10. Only y changes
	 * between calls.
	 */
	private void touch(int action, float y) {
		list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void pagesToTheEndAndRefreshes() {
		assertEquals(1 + 10 + 1, list.getAdapter().getCount());
		// Topic 12 was liked last, and the server walks its action log from the end, so it comes
		// first.
		assertEquals(12, topicAt(1));
		View footer = (View) likes.findViewById(R.id.footer_text).getParent();
		ConnectivityManager network = likes.getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// The saved network info is put back right after, so the following clicks go online again.
		shadowOf(network).setActiveNetworkInfo(null);
		footer.performClick(); // offline: nothing is sent
		shadowOf(network).setActiveNetworkInfo(online);
		System.setProperty("server.url", server.url().replace("rest/", "none/"));
		footer.performClick(); // answered 404
		waitForErrorToast();
		System.setProperty("server.url", server.url());
		// The loading text is checked straight after the click, before any answer arrives.
		footer.performClick();
		assertEquals("正在加载...", text(likes, R.id.footer_text));
		footer.performClick();
		waitFor(() -> "已经全部加载完了".equals(text(likes, R.id.footer_text)));
		// 12 topics plus header and footer make 14 rows. The last topic, at position 12, is id 1,
		// the oldest like.
		assertEquals(1 + 12 + 1, list.getAdapter().getCount());
		assertEquals(1, topicAt(12));

		// A 400 px downward drag from the top, then release, refreshes the list. That reloads only
		// the first page, so the count is back to 12 rows.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 400);
		touch(MotionEvent.ACTION_UP, 400);
		waitFor(() -> "点击加载更多".equals(text(likes, R.id.footer_text)));
		assertEquals(1 + 10 + 1, list.getAdapter().getCount());
	}

	@Test
	public void rowOpensDetailAndButtonsAct() {
		// Neither the header nor the footer row may start an activity. The single assertNull
		// covers both clicks.
		clickRow(list, 0);
		clickRow(list, list.getAdapter().getCount() - 1);
		assertNull(nextStarted());
		// Position 2 holds the second-newest like, topic 11.
		clickRow(list, 2);
		Intent opened = nextStarted();
		assertEquals(BLTopicDetialActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(11, JSON.parseObject(opened.getStringExtra("TopicInfo"), TopicInfo.class).id);

		View row = list.getAdapter().getView(2, null, list);
		// Topic 11 was liked in @Before, so the server answers with the 10006 message.
		row.findViewById(R.id.like_btn).performClick();
		waitFor(() -> "已经喜欢过了".equals(toast()));
		row.findViewById(R.id.reply_btn).performClick();
		assertEquals(SendActivity.class.getName(),
				shadowOf(likes).getNextStartedActivityForResult().intent.getComponent().getClassName());
		row.findViewById(R.id.share_btn).performClick();
		assertEquals(ShareDialog.class.getName(), nextStarted().getComponent().getClassName());
	}
}

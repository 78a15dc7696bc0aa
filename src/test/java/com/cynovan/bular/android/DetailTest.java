/*
 * Runs the topic detail screen against the test REST server: the body rows of each kind, comment
 * paging, liking behind login, and posting a comment through SendActivity. Each test passes the
 * topic as a fastjson string in the "TopicInfo" extra and waits for the body rows before
 * asserting. openDetail and topic are static so ShareTest can reuse them. Comment paging relies on
 * topic 1 holding 12 comments on the server, which gives a first page of 10 and a second of 2.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.activity.blditeal.BLTopicDetialActivity;
import com.cynovan.bular.android.activity.dialog.SendActivity;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.topic.TopicCommentInfo;
import com.cynovan.bular.android.modle.topic.TopicInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The topic detail, its comments, like, and the comment screen. */
public class DetailTest extends AppTest {

	/** Opens the detail as the like list does and waits for its body. */
	public static BLTopicDetialActivity openDetail(TopicInfo info) {
		// Only the fields set by topic() are sent, so the screen gets everything else, such as the
		// body rows and comments, from the server.
		Intent intent = new Intent().putExtra("TopicInfo", JSON.toJSONString(info));
		BLTopicDetialActivity detail = Robolectric.buildActivity(BLTopicDetialActivity.class, intent).setup().get();
		ListView body = detail.findViewById(R.id.listview);
		// A count above 1 means the body rows from the server have been added after the first row.
		// The later asserts depend on those rows being present.
		waitFor(() -> body.getAdapter().getCount() > 1);
		return detail;
	}

	/**
	 * The id must exist in the server's topics.json. Any other id makes the server answer 10004,
	 * and openDetail then waits for rows that never come.
	 */
	public static TopicInfo topic(int id, int likeNum) {
		TopicInfo info = new TopicInfo();
		info.id = id;
		info.title = "话题" + id;
		info.likeNum = likeNum;
		return info;
	}

	@Test
	public void bodyRowsAndCommentPaging() {
		BLTopicDetialActivity detail = openDetail(topic(1, 1));
		ListView body = detail.findViewById(R.id.listview);
		ListView comments = detail.findViewById(R.id.comment_listview);
		assertEquals("话题1", text(detail, R.id.bl_item_tile));
		// Four rows means the first row plus topic 1's three body items. They are, in order, a
		// text item, a picture with a caption and a picture without one.
		assertEquals(4, body.getAdapter().getCount());
		View textRow = body.getAdapter().getView(1, null, body);
		View captioned = body.getAdapter().getView(2, null, body);
		View bare = body.getAdapter().getView(3, null, body);
		assertEquals(View.VISIBLE, textRow.findViewById(R.id.t_item_content).getVisibility());
		assertEquals(View.GONE, textRow.findViewById(R.id.t_item_pic).getVisibility());
		assertEquals(View.VISIBLE, captioned.findViewById(R.id.t_item_pic).getVisibility());
		assertEquals("图注", text(captioned, R.id.t_item_pic_intro));
		assertEquals(View.GONE, bare.findViewById(R.id.t_item_pic_intro).getVisibility());

		// Topic 1 has 12 comments, so the first page shows 10 and leaves 2 for the next click.
		waitFor(() -> comments.getAdapter().getCount() == 10);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());
		assertEquals("点击加载更多评论", text(detail, R.id.comment_loading_toast));
		// A none/ path matches neither of the server's contexts, so the request fails. The list
		// must stay at 10, and the next click must retry the same page.
		System.setProperty("server.url", server.url().replace("rest/", "none/"));
		detail.findViewById(R.id.comment_view).performClick(); // answered 404
		waitForErrorToast();
		System.setProperty("server.url", server.url());
		detail.findViewById(R.id.comment_view).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 12);
		assertEquals("评论已经加载完了", text(detail, R.id.comment_loading_toast));
		// The server lists comments newest first, so position 10 of 12 is the second comment
		// stored in topics.json (12 - 1 - 10 = 1).
		assertEquals("c2", ((TopicCommentInfo) comments.getAdapter().getItem(10)).content);
		// Once everything is loaded, another click must not add rows; the count stays at 12.
		detail.findViewById(R.id.comment_view).performClick();
		waitFor(() -> true);
		assertEquals(12, comments.getAdapter().getCount());
	}

	@Test
	public void likeNeedsLoginThenCountsOnce() {
		// Topic 3 starts with 5 likes, so the label shows whether the server's count was taken
		// over.
		BLTopicDetialActivity detail = openDetail(topic(3, 5));
		detail.findViewById(R.id.like_btn).performClick();
		assertEquals("请登录", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("5", text(detail, R.id.like_lable));

		login();
		// The server adds one to likeNum for the first like, giving 6. It rejects the same user's
		// second like with the 10006 message, so the label stays at 6.
		detail.findViewById(R.id.like_btn).performClick();
		waitFor(() -> "喜欢成功".equals(toast()));
		assertEquals("6", text(detail, R.id.like_lable));
		detail.findViewById(R.id.like_btn).performClick();
		waitFor(() -> "已经喜欢过了".equals(toast()));
		assertEquals("6", text(detail, R.id.like_lable));
	}

	@Test
	public void commentIsPostedAndReloaded() {
		BLTopicDetialActivity detail = openDetail(topic(1, 1));
		ListView comments = detail.findViewById(R.id.comment_listview);
		waitFor(() -> comments.getAdapter().getCount() == 10);
		detail.findViewById(R.id.comment_view).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 12);
		// Reply opens SendActivity for a result with request code 6. Robolectric only records that
		// start, so the test builds SendActivity itself from the captured intent.
		detail.findViewById(R.id.reply_btn).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(6, sent.requestCode);
		SendActivity send = Robolectric.buildActivity(SendActivity.class, sent.intent).setup().get();
		EditText input = send.findViewById(R.id.input_comment);

		// Blank content is rejected before login is checked. That is why the spaces-only text gets
		// the content prompt rather than the login prompt.
		input.setText("   ");
		send.findViewById(R.id.right_btn).performClick();
		assertEquals("请输入你的评论内容", toast());
		input.setText("好文");
		send.findViewById(R.id.right_btn).performClick();
		assertEquals("请登录", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// While logged out, send stays open so the typed text is still there after login.
		assertFalse(send.isFinishing());

		login();
		send.findViewById(R.id.right_btn).performClick();
		waitFor(send::isFinishing);
		// Result code 1 tells the detail that a comment was posted. The detail then reloads from
		// the first page. Now 13 comments exist and a page holds 10, so the footer again offers
		// more. Newest first puts the new comment at position 0.
		assertEquals(1, shadowOf(send).getResultCode());
		shadowOf(detail).receiveResult(sent.intent, 1, null);
		waitFor(() -> comments.getAdapter().getCount() == 10);
		assertEquals("点击加载更多评论", text(detail, R.id.comment_loading_toast));
		TopicCommentInfo comment = (TopicCommentInfo) comments.getAdapter().getItem(0);
		assertEquals("好文", comment.content);
		// The server stores the logged-in user's name as the comment's actorName, and the row
		// shows it.
		assertEquals(UserInfoMannage.getInstance().getUser().name,
				text(comments.getAdapter().getView(0, null, comments), R.id.r_item_user_name));
	}
}

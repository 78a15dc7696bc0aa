/*
 * Shows the detail of one topic. onCreate parses a TopicInfo from the "TopicInfo" intent extra and
 * builds the views, then posts topic/getTopicDetail. On the success code "00000" the returned
 * items fill the content list, and the first page of comments is fetched from
 * comment/getCommentList. Comment paging runs on the shared fields page, totalCount and
 * loadingNextPage: a tap on comment_view asks for the next page, and result 1 from the share
 * dialog or comment screen reloads from page 0. Like posts action/addAction after a login check,
 * and every count shown is read from info and redrawn by setUI after it changes.
 */
package com.cynovan.bular.android.activity.blditeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseCommenFragmentActivity;
import com.cynovan.bular.android.activity.dialog.SendActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.adapter.BLTopicCommentAdapter;
import com.cynovan.bular.android.adapter.BLTopicContentDetailAdapter;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.share.ShareInfo;
import com.cynovan.bular.android.modle.topic.AddActionRequest;
import com.cynovan.bular.android.modle.topic.TopicCommentInfo;
import com.cynovan.bular.android.modle.topic.TopicCommentListRequest;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.modle.topic.TopicItem;
import com.cynovan.bular.android.util.Logger;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;
import com.cynovan.bular.android.util.image.ImageManager2;
import com.cynovan.bular.android.view.MyListView;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class BLTopicDetialActivity extends BaseCommenFragmentActivity implements View.OnClickListener {
	/**
	 * fastjson serialises this object as the body of topic/getTopicDetail, as {"topicId": id}.
	 */
	class TopicDetailRequest {
		public int topicId;
	}

	private MyListView mListView;
	private RoundedImageView userHeadImageView;
	private ImageView topicImageView;
	private TextView userName, tTitle, tTime, tType, topicTitle;
	/**
	 * Stays null if parsing the intent extra throws; setUI and initData then do nothing.
	 */
	private TopicInfo info;
	private BLTopicContentDetailAdapter tAdapter;
	private List<TopicItem> tList;
	/**
	 * Set true by getComment and cleared in the callbacks' onFinish; onClick reads it so a second
	 * comment page is never requested while one is in flight.
	 */
	private boolean loadingNextPage = false;
	private TextView like_lable, share_lable, reply_lable;
	private List<TopicCommentInfo> list;
	private MyListView cListView;
	private BLTopicCommentAdapter cAdapter;
	private TextView comment_loading_toast;
	private View comment_view;
	private TextView commentLable;// 查看所有评论
	/**
	 * Comes from the "total" field of the latest comment response and is compared with list.size()
	 * to decide whether more pages exist.
	 */
	private int totalCount = 0;
	/**
	 * Zero-based page index sent with each comment request; page 0 replaces the list and later
	 * pages append to it.
	 */
	private int page = 0;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bl_topic_detail_layout);
		// getData must run first because initView ends in setUI, which reads info. initListener
		// must run after initView, which assigns comment_view.
		getData();
		initView();
		initListener();
		initData();
	}

	private void getData() {
		String topicInfoJson = getIntent().getStringExtra("TopicInfo");
		try {
			info = JSON.parseObject(topicInfoJson, TopicInfo.class);
		} catch (Exception e) {
		}

	}

	private void initView() {
		initTopTitle();
		leftBtn.setVisibility(View.VISIBLE);
		tList = new ArrayList<TopicItem>();
		list = new ArrayList<TopicCommentInfo>();
		mListView = (MyListView) findViewById(R.id.listview);
		View listHeader = LayoutInflater.from(this).inflate(R.layout.recommend_detail_head, null);
		userHeadImageView = (RoundedImageView) listHeader.findViewById(R.id.r_item_user_head);
		userName = (TextView) listHeader.findViewById(R.id.r_item_user_name);
		tTime = (TextView) listHeader.findViewById(R.id.r_item_time);
		tTitle = (TextView) listHeader.findViewById(R.id.bl_item_tile);
		tType = (TextView) listHeader.findViewById(R.id.bl_item_type);
		LayoutInflater.from(this).inflate(R.layout.recommend_detail_footer, null);
		mListView.addHeaderView(listHeader);

		comment_view = findViewById(R.id.comment_view);
		comment_loading_toast = (TextView) findViewById(R.id.comment_loading_toast);
		cListView = (MyListView) findViewById(R.id.comment_listview);
		cAdapter = new BLTopicCommentAdapter(this, list);

		tAdapter = new BLTopicContentDetailAdapter(this, tList);
		mListView.setAdapter(tAdapter);
		cListView.setAdapter(cAdapter);
		// The comment area stays hidden until a comment response holds at least one comment.
		comment_view.setVisibility(View.GONE);
		like_lable = (TextView) findViewById(R.id.like_lable);
		reply_lable = (TextView) findViewById(R.id.reply_lable);
		share_lable = (TextView) findViewById(R.id.share_lable);
		setUI();
	}

	private void initListener() {
		findViewById(R.id.reply_btn).setOnClickListener(this);// 评论
		findViewById(R.id.share_btn).setOnClickListener(this);// 分享
		findViewById(R.id.like_btn).setOnClickListener(this);// 喜欢
		comment_view.setOnClickListener(this);
	}

	/**
	 * Concatenating each count with "" turns it into text, so setText shows the number itself.
	 */
	private void setUI() {
		if (info != null) {
			userName.setText(info.publishName);
			tTitle.setText(info.title);
			ImageManager2.from(mContext).displayImage(userHeadImageView, info.publishHeadImg, R.drawable.haidou);
			tTime.setText(ToolUtil.convertL2DFeed(info.createTime));
			tType.setText(ToolUtil.tagName(info.categoryName));
			like_lable.setText("" + info.likeNum);
			reply_lable.setText("" + info.commentNum);
			share_lable.setText("" + info.shareNum);
		}
	}

	private void initData() {
		if (info != null) {
			TopicDetailRequest request = new TopicDetailRequest();
			request.topicId = info.id;
			HttpUtilNew.getInstance().post("topic/getTopicDetail", JSON.toJSONString(request), new HttpCallback() {
				@Override
				public void onSuccess(String responseContent) {
					Logger.log("HttpUtilNew", responseContent);
					try {
						JSONObject json = JSON.parseObject(responseContent);
						// The response carries responseCode as a nested JSON string that is parsed
						// into ResponseCode. Any code other than "00000" is ignored without a
						// message.
						if ("00000".equals(JSON.parseObject(json.getString("responseCode"), ResponseCode.class).code)) {
							List<TopicItem> temp = JSON.parseArray(json.getString("topicDetailList"),
									TopicItem.class);
							// Appends without clearing, since the detail is requested only once,
							// from onCreate.
							tList.addAll(temp);
							tAdapter.notifyDataSetChanged();
							setUI();
							// Comments are requested only after the detail has loaded with a
							// success code.
							getComment();
						}
					} catch (Exception e) {
						Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onNetError(int statusCode, String errorMessage) {
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					loadingNextPage = false;
				}
			});
		}
	}

	/**
	 * 请求评论
	 */
	private void getComment() {
		// Set before posting, so a tap on the comment area during this request is ignored.
		loadingNextPage = true;
		TopicCommentListRequest request = new TopicCommentListRequest();
		request.page = page;// page为int型
		request.size = pageSize;
		request.objectId = info.id;
		HttpUtilNew.getInstance().post("comment/getCommentList", JSON.toJSONString(request), new HttpCallback() {
			// Belongs to this one request and becomes true only on the success code; onFinish uses
			// it to undo the page step.
			private boolean loaded = false;

			@Override
			public void onSuccess(String responseContent) {
				Logger.log("HttpUtilNew", responseContent);
				try {
					JSONObject json = JSON.parseObject(responseContent);
					if ("00000".equals(JSON.parseObject(json.getString("responseCode"), ResponseCode.class).code)) {
						List<TopicCommentInfo> temp = JSON.parseArray(json.getString("data"), TopicCommentInfo.class);
						if (page == 0) {
							list.clear();
						}
						list.addAll(temp);

						// getIntValue gives 0 when "total" is absent, which makes the text below
						// say all comments are loaded. Example with total 25 and pageSize 10:
						// pages 0, 1 and 2 bring the list to 10, 20 and 25. The first two
						// responses show "点击加载更多评论", and at 25 the text becomes "评论已经加载完了".
						totalCount = json.getIntValue("total");
						cAdapter.notifyDataSetChanged();
						if (list.size() < totalCount) {
							comment_loading_toast.setText("点击加载更多评论");
						} else {
							comment_loading_toast.setText("评论已经加载完了");
						}
						// Only ever shows the area; nothing here hides it again.
						if (list.size() > 0) {
							comment_view.setVisibility(View.VISIBLE);
						}
						loaded = true;
					}
				} catch (Exception e) {
					Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onNetError(int statusCode, String errorMessage) {
				Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingNextPage = false;
				// A next page that did not load gives its number back, so the next tap asks for it again.
				if (!loaded && page > 0) {
					page--;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_view:
			// page advances only while fewer comments are loaded than total and no page is in
			// flight, so taps after the last page or during a request do nothing.
			if (list.size() < totalCount && !loadingNextPage) {
				// The page is advanced before the request; if that request does not load, its
				// onFinish steps page back.
				page++;
				getComment();
			}
			break;
		case R.id.reply_btn:
			addComment();
			break;
		case R.id.like_btn:
			doAction();
			break;
		case R.id.share_btn:
			shareAction();
			break;
		default:
			break;
		}
	}

	/*
	 * 分享
	 */
	private void shareAction() {
		// Copies the topic's image, title, text, link and id into a ShareInfo, which is sent as
		// JSON in the "shareInfo" extra under request code 5.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.imageUrl = info.mainImg;
		shareInfo.shareTitle = info.title;
		shareInfo.shareText = info.content;
		shareInfo.shareUrl = info.shareUrl;
		shareInfo.id = info.id;
		Intent intent = new Intent(this, ShareDialog.class);
		intent.putExtra("shareInfo", JSON.toJSONString(shareInfo));
		startActivityForResult(intent, 5);
		// The share count is raised locally when the dialog opens. The label shows it on the next
		// setUI, for example after result 1 comes back.
		info.shareNum = info.shareNum + 1;
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 is the share dialog and 6 the comment screen. Result 1 reloads the comments
		// from page 0, which replaces the list; from the comment screen it also counts the comment.
		if ((requestCode == 5 || requestCode == 6) && resultCode == 1) {
			// When the activity is already finishing, the reload and redraw are skipped.
			if (!isFinishing()) {
				if (requestCode == 6) {
					info.commentNum = info.commentNum + 1;
				}
				page = 0;
				getComment();
				setUI();
			}
		}
	}

	public void doAction() {
		// Without a login the user gets a toast and the login screen, and no like request is sent.
		if (!UserInfoMannage.getInstance().hasLogined()) {
			Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
		} else {
			AddActionRequest request = new AddActionRequest();
			request.objectId = info.id;
			// Type 0 with empty content is the request whose success raises likeNum.
			request.type = 0;
			request.content = "";
			HttpUtilNew.getInstance().post("action/addAction", JSON.toJSONString(request), new HttpCallback() {
				@Override
				public void onSuccess(String responseContent) {
					try {
						ResponseCode code = JSON.parseObject(JSON.parseObject(responseContent).getString(
								"responseCode"), ResponseCode.class);
						if ("00000".equals(code.code)) {
							Toast.makeText(mContext, "喜欢成功", Toast.LENGTH_LONG).show();
							// The like count is raised locally and redrawn, not fetched again from
							// the server.
							info.likeNum = info.likeNum + 1;
							setUI();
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
	}

	private void addComment() {
		Intent intent = new Intent(this, SendActivity.class);
		// The whole TopicInfo goes to SendActivity as JSON in the "info" extra; request code 6 is
		// handled in onActivityResult.
		intent.putExtra("info", JSON.toJSONString(info));
		startActivityForResult(intent, 6);
	}
}

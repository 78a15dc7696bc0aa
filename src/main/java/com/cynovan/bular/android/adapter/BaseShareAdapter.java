/*
 * Shared like, comment and share actions for topic list adapters. Each row's ViewHolder carries
 * the TopicInfo it displays, and every action reads holder.info, so subclasses must set it when
 * binding a row. Comment and share open screens through startActivityForResult, passing data as
 * JSON extras. Like posts to action/addAction and updates the count locally.
 */
package com.cynovan.bular.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.activity.dialog.SendActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.share.ShareInfo;
import com.cynovan.bular.android.modle.topic.AddActionRequest;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;
import com.makeramen.RoundedImageView;

/**
 * 帖子列表的喜欢、评论、分享, 与帖子详情页的做法相同
 */
public abstract class BaseShareAdapter extends MyListBaseAdapter {

	/**
	 * Caches one row's views together with the topic bound to that row.
	 */
	static class ViewHolder {
		TextView tContent;
		ImageView itemImageView;
		TextView tTitle;
		TextView tType;
		TextView like_lable;
		TextView reply_lable;
		TextView share_lable;
		RoundedImageView userHeadImageView;
		TextView userName;
		TextView itemTime;
		View like_btn;
		View reply_btn;
		View share_btn;
		TopicInfo info;
	}

	public BaseShareAdapter(Context context) {
		super(context);
	}

	/** 评论 */
	protected void reply(ViewHolder holder) {
		Intent intent = new Intent(mContext, SendActivity.class);
		intent.putExtra("info", JSON.toJSONString(holder.info));
		((Activity) mContext).startActivityForResult(intent, 5);
	}

	/** 喜欢(type 0) */
	protected void doAction(ViewHolder holder, int type) {
		// Without a session token, no request is sent: the user is told to log in and
		// LoginActivity is opened.
		if (!UserInfoMannage.getInstance().hasLogined()) {
			Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		// The topic is captured rather than the holder, so if the row is recycled before the reply
		// arrives, the increment still lands on the topic that was tapped.
		final TopicInfo info = holder.info;
		AddActionRequest request = new AddActionRequest();
		request.objectId = info.id;
		request.type = type;
		request.content = "";
		HttpUtilNew.getInstance().post("action/addAction", JSON.toJSONString(request), new HttpCallback() {
			@Override
			public void onSuccess(String responseContent) {
				try {
					ResponseCode code = JSON.parseObject(JSON.parseObject(responseContent).getString(
							"responseCode"), ResponseCode.class);
					if ("00000".equals(code.code)) {
						Toast.makeText(mContext, "喜欢成功", Toast.LENGTH_LONG).show();
						// The count is raised locally and the list redrawn instead of reloading
						// from the server; for example, 7 becomes 8.
						info.likeNum = info.likeNum + 1;
						notifyDataSetChanged();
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

	/** 分享 */
	protected void shareText(ViewHolder holder) {
		// Copies image, title, content, share URL and id from the bound topic into the JSON extra
		// handed to ShareDialog.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.imageUrl = holder.info.mainImg;
		shareInfo.shareTitle = holder.info.title;
		shareInfo.shareText = holder.info.content;
		shareInfo.shareUrl = holder.info.shareUrl;
		shareInfo.id = holder.info.id;
		Intent intent = new Intent(mContext, ShareDialog.class);
		intent.putExtra("shareInfo", JSON.toJSONString(shareInfo));
		((Activity) mContext).startActivityForResult(intent, 5);
	}
}

/*
 * Binds topic records to card rows. Each card shows a title, text, category tag, publisher name,
 * round head image, time, an optional main image and like, comment and share counts. The adapter
 * itself is the click listener for the three action buttons in every row. getView binds the
 * current topic into the row's holder and sets that holder as each button's tag, and onClick reads
 * it back. The click then goes to reply, doAction or shareText, taken from BaseShareAdapter along
 * with ViewHolder. Rows are reused, so each bind rewrites every field and the main image's
 * visibility.
 */
package com.cynovan.bular.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.image.ImageManager2;
import com.makeramen.RoundedImageView;

import java.util.List;

public class BLTopicPicListAdapter extends BaseShareAdapter implements
		View.OnClickListener {

	private List<TopicInfo> list;

	public BLTopicPicListAdapter(Context mContext, List<TopicInfo> list) {
		super(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;

		// Inflation, view lookups, sizing and listener setup happen only for a new row; reused
		// rows get them from the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.nhpic_list_item, null);

			mViewHolder.tContent = (TextView) convertView
					.findViewById(R.id.bl_item_content);
			mViewHolder.itemImageView = (ImageView) convertView
					.findViewById(R.id.bl_item_pic);
			mViewHolder.tTitle = (TextView) convertView
					.findViewById(R.id.bl_item_tile);
			mViewHolder.tType = (TextView) convertView
					.findViewById(R.id.bl_item_type);

			mViewHolder.like_lable = (TextView) convertView
					.findViewById(R.id.like_lable);
			mViewHolder.reply_lable = (TextView) convertView
					.findViewById(R.id.reply_lable);
			mViewHolder.share_lable = (TextView) convertView
					.findViewById(R.id.share_lable);

			mViewHolder.userHeadImageView = (RoundedImageView) convertView
					.findViewById(R.id.r_item_user_head);
			mViewHolder.userName = (TextView) convertView
					.findViewById(R.id.r_item_user_name);
			mViewHolder.itemTime = (TextView) convertView
					.findViewById(R.id.r_item_time);
			mViewHolder.like_btn = convertView
					.findViewById(R.id.like_btn);
			mViewHolder.reply_btn = convertView
					.findViewById(R.id.reply_btn);
			mViewHolder.share_btn = convertView
					.findViewById(R.id.share_btn);
			// The cast requires an Activity context. Equal width and height keep the main image
			// square.
			int lpWidth = ToolUtil.getScreenWidth((Activity) mContext)
					- ToolUtil.dp2px(mContext, 20);
			mViewHolder.itemImageView
					.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,
							lpWidth));

			// One listener instance serves every row, so these are set only once per inflated row;
			// which topic is meant comes from each button's tag.
			mViewHolder.like_btn.setOnClickListener(this);
			mViewHolder.reply_btn.setOnClickListener(this);
			mViewHolder.share_btn.setOnClickListener(this);

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		TopicInfo info = list.get(position);

		mViewHolder.tContent.setText(info.content);
		mViewHolder.userName.setText(info.publishName);
		mViewHolder.itemTime
				.setText(ToolUtil.convertL2DFeed(info.createTime));
		mViewHolder.tType.setText(ToolUtil.tagName(info.categoryName));
		mViewHolder.tTitle.setText(info.title);
		// The image is made visible again in the other branch, because a recycled row may have
		// been hidden for a topic without a main image.
		if (ToolUtil.isEmpty(info.mainImg)) {
			mViewHolder.itemImageView.setVisibility(View.GONE);
		} else {
			mViewHolder.itemImageView.setVisibility(View.VISIBLE);
			ImageManager2.from(mContext).displayImage(
					mViewHolder.itemImageView, info.mainImg,
					R.drawable.ad1);
		}
		// Appending "" turns each count into text; passing an int to setText would be read as a
		// string resource id.
		mViewHolder.like_lable.setText(info.likeNum + "");
		mViewHolder.reply_lable.setText(info.commentNum + "");
		mViewHolder.share_lable.setText(info.shareNum + "");
		ImageManager2.from(mContext).displayImage(
				mViewHolder.userHeadImageView, info.publishHeadImg,
				R.drawable.haidou);
		// Rebound on every call, so a recycled row's buttons act on the topic it currently shows,
		// not on the one it was inflated for.
		mViewHolder.info = info;
		mViewHolder.like_btn.setTag(mViewHolder);
		mViewHolder.reply_btn.setTag(mViewHolder);
		mViewHolder.share_btn.setTag(mViewHolder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row holder set in getView, which carries the topic for the clicked row.
		ViewHolder mViewHolder = (ViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.reply_btn:
			reply(mViewHolder);
			break;
		case R.id.like_btn:
			doAction(mViewHolder, 0);
			break;
		case R.id.share_btn:
			shareText(mViewHolder);
			break;
		}

	}
}

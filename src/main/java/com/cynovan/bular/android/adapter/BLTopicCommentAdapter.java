/*
 * Turns a list of comment records into rows that show the author's name, a formatted creation
 * time, the comment text and a round head image. Count and rows come from the list reference
 * passed to the constructor, so changes the owner makes show up after notifyDataSetChanged. Each
 * row's ViewHolder is kept as its view tag, so reused rows skip the view lookups.
 */
package com.cynovan.bular.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.modle.topic.TopicCommentInfo;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.image.ImageManager2;
import com.makeramen.RoundedImageView;

import java.util.List;

public class BLTopicCommentAdapter extends BaseAdapter {

	/**
	 * Holds the four child views of one row, so findViewById runs once per inflated row instead of
	 * on each bind.
	 */
	final class ViewHolder {
		RoundedImageView itemImage;
		TextView itemName;
		TextView itemTime;
		TextView itemComment;
	}

	private Context mContext;

	private List<TopicCommentInfo> list;

	public BLTopicCommentAdapter(Context mContext, List<TopicCommentInfo> list) {
		this.mContext = mContext;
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
		// The id is only the position, so it does not stay with a comment when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;

		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Inflating with a null parent means the row root's layout_ attributes are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rd_comment_list_item, null);
			mViewHolder.itemImage = (RoundedImageView) convertView.findViewById(R.id.r_item_user_head);
			mViewHolder.itemName = (TextView) convertView.findViewById(R.id.r_item_user_name);
			mViewHolder.itemComment = (TextView) convertView.findViewById(R.id.r_item_comment);
			mViewHolder.itemTime = (TextView) convertView.findViewById(R.id.r_item_time);

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, because a reused row still shows the previous
		// item's values.
		TopicCommentInfo info = list.get(position);
		mViewHolder.itemName.setText(info.actorName);
		mViewHolder.itemTime.setText(ToolUtil.convertL2DFeed(info.createTime));
		mViewHolder.itemComment.setText(info.content);
		// R.drawable.haidou is passed with the head image URL for ImageManager2 to use when
		// displaying this row's image.
		ImageManager2.from(mContext).displayImage(mViewHolder.itemImage, info.actorHeadImg, R.drawable.haidou);

		return convertView;
	}
}

/*
 * Shows a topic's body as a sequence of items. An item of type 0 is a text paragraph. Any other
 * type is an image loaded from the item's content, with an optional caption from its description.
 * Image loading uses the base class's mImageLoader together with the options built by initOptions
 * in the constructor. Each image view is square and as wide as the screen minus 20 dp, which
 * requires the context to be an Activity.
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
import com.cynovan.bular.android.modle.topic.TopicItem;
import com.cynovan.bular.android.util.ToolUtil;

import java.util.List;

public class BLTopicContentDetailAdapter extends MyListBaseAdapter {

	/**
	 * Holds the text, image and caption views of one row, so lookups happen only when a row is
	 * first inflated.
	 */
	final class ViewHolder {
		ImageView itemImageView;
		TextView itemImageIntro;
		TextView itemContent;
	}

	private List<TopicItem> list;

	public BLTopicContentDetailAdapter(Context context, List<TopicItem> list) {
		super(context);
		this.list = list;
		// Builds the options that getView passes to mImageLoader; running it in the constructor
		// means they exist before the first row is bound.
		initOptions(R.drawable.ad1);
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

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_detail_list_item, null);
			mViewHolder = new ViewHolder();

			mViewHolder.itemContent = (TextView) convertView.findViewById(R.id.t_item_content);
			mViewHolder.itemImageIntro = (TextView) convertView.findViewById(R.id.t_item_pic_intro);
			mViewHolder.itemImageView = (ImageView) convertView.findViewById(R.id.t_item_pic);

			// The cast throws ClassCastException unless the adapter was built with an Activity.
			// Width and height are both lpWidth, so the image view is square.
			int lpWidth = ToolUtil.getScreenWidth((Activity) mContext) - ToolUtil.dp2px(mContext, 20);
			mViewHolder.itemImageView
					.setLayoutParams(new LinearLayout.LayoutParams(lpWidth, lpWidth));

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		TopicItem info = list.get(position);
		// Both branches set the visibility of every view, because a recycled row may have shown
		// the other kind of item.
		if (info.type == 0) {
			mViewHolder.itemImageIntro.setVisibility(View.GONE);
			mViewHolder.itemImageView.setVisibility(View.GONE);
			mViewHolder.itemContent.setVisibility(View.VISIBLE);
			mViewHolder.itemContent.setText(info.content);
		} else {
			mViewHolder.itemContent.setVisibility(View.GONE);
			mViewHolder.itemImageView.setVisibility(View.VISIBLE);
			// The caption is hidden whenever ToolUtil.isEmpty reports the description empty, so an
			// image row can appear without a caption.
			if (ToolUtil.isEmpty(info.description)) {
				mViewHolder.itemImageIntro.setVisibility(View.GONE);
			} else {
				mViewHolder.itemImageIntro.setVisibility(View.VISIBLE);
				mViewHolder.itemImageIntro.setText(info.description);
			}
			// For image items, content holds the image source passed to the loader rather than
			// display text.
			mImageLoader.displayImage(info.content, mViewHolder.itemImageView, options);
		}

		return convertView;
	}

}

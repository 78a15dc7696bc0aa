/*
 * Base list adapter holding the Context and the process-wide image loader. options stays null
 * until a subclass calls initOptions with its placeholder drawable, which is then used for
 * loading, empty and failed images.
 */
package com.cynovan.bular.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cynovan.bular.android.util.image.ImageManager2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class MyListBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	public MyListBaseAdapter(Context context) {
		this.mContext = context;
	}

	/** 图片加载选项, defaultRes为默认图 */
	protected void initOptions(int defaultRes) {
		options = ImageManager2.options(defaultRes);
	}
}

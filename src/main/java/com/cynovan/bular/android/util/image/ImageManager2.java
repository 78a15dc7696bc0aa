/*
 * Builds Universal Image Loader options that show one placeholder while loading, for empty URLs
 * and on failure, and that cache images in memory and on disk. from ignores its context and
 * returns one shared instance.
 */
package com.cynovan.bular.android.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示, 加载中、空地址和失败时显示默认图
 */
public class ImageManager2 {

	private static ImageManager2 instance = new ImageManager2();

	public static ImageManager2 from(Context context) {
		return instance;
	}

	public static DisplayImageOptions options(int defaultRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void displayImage(ImageView imageView, String url, int defaultRes) {
		// New options are built on every call.
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes));
	}
}

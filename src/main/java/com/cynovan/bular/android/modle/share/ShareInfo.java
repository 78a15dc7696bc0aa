/*
 * Public-field record of an image, link, title and text for sharing.
 */
package com.cynovan.bular.android.modle.share;

public class ShareInfo {
	public int id;
	public String imageUrl;
	public String shareUrl;
	public String shareTitle;
	public String shareText;

}

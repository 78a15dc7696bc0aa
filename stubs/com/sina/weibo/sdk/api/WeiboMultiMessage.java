/* Stand-in for the Weibo SDK (not served): the members this app calls. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public WebpageObject mediaObject;
}

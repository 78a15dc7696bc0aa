/* Stand-in for the Weibo SDK (not served): the members this app calls. */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}

/* Stand-in for the WeChat SDK (not served): the members this app calls. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}

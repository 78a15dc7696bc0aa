package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseRequest;

/**
 * 
 * 顶踩-请求请求数据结构
 *
 */
public class CaiRequest extends BaseRequest {
	
	/** 帖子ID */
	public int topicId;
	
	/** 是否顶 */
	public boolean up;

}

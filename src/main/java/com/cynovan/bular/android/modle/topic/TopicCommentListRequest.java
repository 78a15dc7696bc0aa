package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseListRequest;

/**
 * 
 * 分页查询帖子评论 请求数据结构
 *
 */
public class TopicCommentListRequest extends BaseListRequest {
	
	// 帖子id
	public int objectId;

}

package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseRequest;

/**
 * 
 * 分页查询帖子 请求数据结构
 *
 */
public class TopicListRequest extends BaseRequest {
	
	/** 页码 */
	public int page;
	
	/** 每页条数 */
	public int size;
	
	/** 查询帖子类型 */
	public int type;


}

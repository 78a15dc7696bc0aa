package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseRequest;

/**
 * 
 * 添加动作请求数据结构
 *
 */
public class AddActionRequest extends BaseRequest {
	
	/** 对象id */
	public int objectId;
	
	/** 内容 */
	public String content;
	
	/** 类型 */
	public int type;

}

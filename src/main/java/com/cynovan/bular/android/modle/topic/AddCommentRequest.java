package com.cynovan.bular.android.modle.topic;

/**
 * 
 * 添加评论请求数据结构
 *
 */
public class AddCommentRequest {
	
	/** 对象id */
	public int objectId;
	
	/** 内容 */
	public String content;

}

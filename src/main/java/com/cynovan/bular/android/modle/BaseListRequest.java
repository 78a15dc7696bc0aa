package com.cynovan.bular.android.modle;

/**
 * 
 * 分页查询请求基类
 *
 */
public class BaseListRequest extends BaseRequest {
	
	/** 页码 */
	public int page;
	
	/** 每页条数 */
	public int size;

}

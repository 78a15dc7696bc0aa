package com.cynovan.bular.android.modle;

/**
 * 
 * 请求基类
 *
 */
public class BaseRequest {
	
	/** 版本号 */
	public String version;
	
	/** 设备 */
	public String device;

}

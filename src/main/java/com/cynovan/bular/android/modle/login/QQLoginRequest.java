package com.cynovan.bular.android.modle.login;

/**
 * 
 * QQ登录请求数据结构
 *
 */
public class QQLoginRequest {
	
	/** OAuth类型 */
	public String oauthType;
	
	/** 用户在对应OAuth平台的accessToken */
	public String accessToken;
	
	/** 用户在对应OAuth的openid */
	public String openid;

}

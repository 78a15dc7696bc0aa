/*
 * Plain record of a user's account, contact details, avatar, admin flag and token.
 */
package com.cynovan.bular.android.modle.login;

public class LoginInfoModel {

	public String account;
	public String address;
	public String email;
	public String headImg;

	public int id;
	public boolean isAdmin;
	public String mobilePhone;
	public String name;
	public String token;

}

/*
 * Holds the current user for the whole process; the single instance is created eagerly.
 */
package com.cynovan.bular.android.manage;

import com.cynovan.bular.android.modle.login.LoginInfoModel;
import com.cynovan.bular.android.util.ToolUtil;

/**
 * 当前登录用户
 */
public class UserInfoMannage {

	private static UserInfoMannage instance = new UserInfoMannage();

	private LoginInfoModel user;

	public static UserInfoMannage getInstance() {
		return instance;
	}

	public boolean hasLogined() {
		// Logged in means a user object with a non-empty token, so setUser(null) logs the user
		// out.
		return user != null && !ToolUtil.isEmpty(user.token);
	}

	public LoginInfoModel getUser() {
		return user;
	}

	public void setUser(LoginInfoModel user) {
		this.user = user;
	}
}

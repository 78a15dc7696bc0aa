/*
 * Sets up process-wide state before any activity runs. It stores itself in a static field,
 * configures the shared image loader, and puts the previously saved login back into the session
 * singleton.
 */
package com.cynovan.bular.android;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.login.LoginInfoModel;
import com.cynovan.bular.android.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	private static MyApplication myApplication;

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getMyApplication() {
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		// Configured here, at process start, so that adapters calling ImageLoader.getInstance()
		// later find it already initialized.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 恢复上次登录的用户, 没有保存时为null
		String loginInfo = SharedPreferencesUtil.getInstance(this).getString("loginInfo");
		// Reads the same "loginInfo" key that LoginActivity writes after a successful QQ login.
		UserInfoMannage.getInstance().setUser(JSON.parseObject(loginInfo, LoginInfoModel.class));
	}
}

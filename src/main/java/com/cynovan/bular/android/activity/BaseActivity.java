/*
 * Plain activity base that only stores itself as mContext, so subclasses and their inner listeners
 * can use it as a Context.
 */
package com.cynovan.bular.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}

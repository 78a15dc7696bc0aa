/*
 * Inflates the fourth tab's layout once and returns the cached view on later calls. mUseOld tells
 * onActivityCreated whether to run initView and initListener, which happens only on the first
 * inflation.
 */
package com.cynovan.bular.android.fragment.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.fragment.BaseFragment;

public class TabDFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentBaseContainerView != null) {
			mUseOld = true;
			return fragmentBaseContainerView;// 如果已经new过了，直接返回此fragment
		} else {
			mUseOld = false;
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_tab_d_layout, null);
			return fragmentBaseContainerView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skipping on reuse keeps setup from running twice against a view that was already
		// initialized.
		if (mUseOld) {
			return;
		}
		initView();
		initListener();

	}
	private void initView(){}
	private void initListener(){}
}

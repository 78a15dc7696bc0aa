/*
 * Inflates the second main tab's layout once and returns the cached view afterwards. It sets
 * mUseOld so that onActivityCreated runs initView and then initListener only on the first, freshly
 * inflated view.
 */
package com.cynovan.bular.android.fragment.maintab;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.fragment.BaseFragment;

public class TabBFragment extends BaseFragment {

	private SparseArray<String> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentBaseContainerView != null) {
			mUseOld = true;
			return fragmentBaseContainerView;// 如果已经new过了，直接返回此fragment
		} else {
			mUseOld = false;
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_tab_b_layout, null);
			return fragmentBaseContainerView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the cached view came back from onCreateView, mUseOld is true and the setup steps
		// below are skipped.
		if (mUseOld) {
			return;
		}
		initView();
		initListener();
	}

	private void initData() {
	}

	private void initView() {
	}

	private void initListener() {
	}
}

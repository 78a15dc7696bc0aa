/*
 * Inflates the third tab's layout on the first onCreateView, then returns the same cached view
 * every time, with no further setup.
 */
package com.cynovan.bular.android.fragment.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.fragment.BaseFragment;

public class TabCFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This tab never sets mUseOld, because its onActivityCreated has nothing that would need
		// to be skipped on reuse.
		if (fragmentBaseContainerView == null) {
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_tab_c_layout, null);
		}
		return fragmentBaseContainerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

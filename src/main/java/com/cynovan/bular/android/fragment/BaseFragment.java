/*
 * Fragment base whose findViewById searches the view saved in fragmentBaseContainerView, so it
 * works only after onCreateView has assigned that view. showToast uses the host activity.
 */
package com.cynovan.bular.android.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public class BaseFragment extends Fragment {

	/** 第一次onCreateView时inflate的视图, 之后重复使用 */
	protected View fragmentBaseContainerView;

	/** onCreateView是否返回了已有的视图 */
	protected boolean mUseOld = false;

	public View findViewById(int id) {
		return fragmentBaseContainerView.findViewById(id);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}

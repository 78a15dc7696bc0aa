/*
 * Inflates the first main tab's layout once and hands the same view back on later onCreateView
 * calls, so the view outlives a detach and reattach. onCreateView records in mUseOld whether the
 * view was reused, and onActivityCreated reads that flag so that initView and initListener run
 * only on a freshly inflated view. The order of these callbacks matters because the flag must be
 * set before onActivityCreated checks it.
 */
package com.cynovan.bular.android.fragment.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.constants.AppConstants;
import com.cynovan.bular.android.fragment.BaseFragment;
import com.cynovan.bular.android.view.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Timer;

public class TabAFragment extends BaseFragment {

	private View userView;

	private final int timePeriod = 5000;

	private Timer mTimer;
	private int adPosition = 0;// 当前广告页

	TabPageIndicator mIndicator;
	MyViewPager mPager;
	UnderlinePageIndicator mUnderlinePageIndicator;

	ScrollView mScrollView;

	PullToRefreshScrollView mPullRefreshScrollView;

	private String[] TABS;
	private MyViewPager mAdPager;

	private CirclePageIndicator mCIndicator;
	private boolean isRefreshDown = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// fragmentBaseContainerView is inherited from BaseFragment. Reuse depends on it staying
		// set after the platform destroys the view. Inflating with a null parent means the layout
		// root gets no layout params from the container.
		if (fragmentBaseContainerView != null) {
			mUseOld = true;
			return fragmentBaseContainerView;// 如果已经new过了，直接返回此fragment
		} else {
			mUseOld = false;
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_tab_a_layout, null);
			return fragmentBaseContainerView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A reused view already went through initialization, so running it again would set up its
		// views and listeners a second time.
		if (mUseOld) {
			return;
		}
		initView();
		initListener();
	}

	private void initView() {

	}

	private void initListener() {
	}

	/**
	 * 显示顶部用户信息，一段时间后隐藏
	 * */
	private void showTopUserInfo() {
		// The hide is posted to userView's own message queue after
		// AppConstants.TOP_USERINFO_SHOWTIME. userView must be assigned before this runs. A second
		// call made inside that window is cut short when the first call's pending hide fires.
		userView.setVisibility(View.VISIBLE);
		userView.postDelayed(new Runnable() {
			@Override
			public void run() {
				userView.setVisibility(View.GONE);
			}
		}, AppConstants.TOP_USERINFO_SHOWTIME);
	}

	/**
	 * 初始化广告
	 * */
	private void initAdView() {
	}

	private void reLayout(final int nums, final int height) {
	}

}

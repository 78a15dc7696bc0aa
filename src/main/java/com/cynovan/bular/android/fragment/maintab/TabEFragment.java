/*
 * Shows the "my" tab: it inflates its layout once, then on the first onActivityCreated routes
 * clicks from four rows to this fragment's onClick. A reused view skips that wiring, because
 * mUseOld is true when the cached view was returned.
 */
package com.cynovan.bular.android.fragment.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.fragment.BaseFragment;

/**
 * 我的
 * 
 */
public class TabEFragment extends BaseFragment   implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentBaseContainerView != null) {
			mUseOld = true;
			return fragmentBaseContainerView;// 如果已经new过了，直接返回此fragment
		} else {
			mUseOld = false;
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_tab_e_layout, null);
			return fragmentBaseContainerView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mUseOld) {
			return;
		}
		initView();
		initListener();

	}
	private void initView(){}
	
	private void initListener(){
		// All four rows share the single onClick below, which has to tell them apart by the
		// clicked view's id. Each id must exist in fra_tab_e_layout.
		findViewById(R.id.user_income_view).setOnClickListener(this);
		findViewById(R.id.user_order_view).setOnClickListener(this);
		findViewById(R.id.user_partner_view).setOnClickListener(this);
		findViewById(R.id.user_message_view).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	
}

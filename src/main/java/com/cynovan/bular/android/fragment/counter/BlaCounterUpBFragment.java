/*
 * Input screen for bust and under-bust. The button parses both fields and passes the difference
 * first and the under-bust second to BlaCounterActivity.afterCounter.
 */
package com.cynovan.bular.android.fragment.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.assist.BlaCounterActivity;
import com.cynovan.bular.android.fragment.BaseFragment;

/**
 * 罩杯计算: 输入胸围和下胸围
 */
public class BlaCounterUpBFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentBaseContainerView = inflater.inflate(R.layout.counter_input_layout, null);
		findViewById(R.id.counter_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counter();
			}
		});
		return fragmentBaseContainerView;
	}

	private void counter() {
		try {
			// An empty or non-numeric field throws NumberFormatException, which is caught below so
			// the user sees a prompt instead of a crash. Example: 85.5 and 73 pass 12.5 and 73.
			double upNum = Double.parseDouble(((EditText) findViewById(R.id.bust_input)).getText().toString());
			double downNum = Double.parseDouble(((EditText) findViewById(R.id.under_bust_input)).getText().toString());
			((BlaCounterActivity) getActivity()).afterCounter(upNum - downNum, downNum);
		} catch (NumberFormatException e) {
			showToast("请输入胸围和下胸围");
		}
	}
}

/*
 * Shows the cup size computed from the values given to setCounterResult. That call must come
 * before the view is created, because getSize runs inside onCreateView.
 */
package com.cynovan.bular.android.fragment.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.assist.BlaCounterActivity;
import com.cynovan.bular.android.fragment.BaseFragment;

/**
 * 罩杯计算结果: 下胸围取最近的5cm为底围, 胸围差每2.5cm一个罩杯(10cm为A)
 */
public class BlaCounterUpAFragment extends BaseFragment {

	private static final String[] CUPS = { "AA", "A", "B", "C", "D", "E", "F", "G" };

	private double result;
	private double downNum;

	public void setCounterResult(double result, double downNum) {
		this.result = result;
		this.downNum = downNum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentBaseContainerView = inflater.inflate(R.layout.counter_result_layout, null);
		((TextView) findViewById(R.id.counter_result)).setText(getSize());
		findViewById(R.id.counter_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BlaCounterActivity) getActivity()).beforeCounter();
			}
		});
		return fragmentBaseContainerView;
	}

	private String getSize() {
		// Math.round returns a long, so band prints without decimals. Example: an under-bust of 73
		// gives 73/5 = 14.6, which rounds to 15, so the band is 75.
		long band = Math.round(downNum / 5) * 5;
		// Example: a difference of 12.5 gives (12.5-10)/2.5 = 1, plus 1 makes index 2, "B", so the
		// result reads 75B.
		int cup = (int) Math.round((result - 10) / 2.5) + 1;
		// Keeps the index within 0..7. A difference of 0 gives -3 and becomes AA; a difference of
		// 40 gives 13 and becomes G.
		cup = Math.max(0, Math.min(CUPS.length - 1, cup));
		return band + CUPS[cup];
	}
}

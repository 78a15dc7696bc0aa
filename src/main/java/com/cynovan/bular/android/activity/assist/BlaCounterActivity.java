/*
 * Runs a calculator screen whose area R.id.blacounter_up always holds one of two fragments. On
 * creation beforeCounter puts a BlaCounterUpBFragment there. afterCounter later replaces it with a
 * BlaCounterUpAFragment that has been given result and downNum.
 */
package com.cynovan.bular.android.activity.assist;

import android.os.Bundle;
import android.view.View;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseCommenFragmentActivity;
import com.cynovan.bular.android.fragment.counter.BlaCounterUpAFragment;
import com.cynovan.bular.android.fragment.counter.BlaCounterUpBFragment;

public class BlaCounterActivity extends BaseCommenFragmentActivity {
 
	private String counterResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacounter_layout);
		initView();
	}

	private void initView() {
		initTopTitle();
		setTopTitleText("罩杯计算器");
		leftBtn.setVisibility(View.VISIBLE);
		beforeCounter();
	}
  
  /**
   * replace removes whatever fragment fills blacounter_up, so calling this again puts a fresh
   * BlaCounterUpBFragment back in that area.
   */
  public void beforeCounter(){
   getSupportFragmentManager().beginTransaction().replace(R.id.blacounter_up, new BlaCounterUpBFragment()).commit();
  }

 
 @Override
 public void onRightBtnClick() {
  
 }


 public void afterCounter (double result,double downNum){
   BlaCounterUpAFragment bla = new BlaCounterUpAFragment();
   // The values are handed to the new fragment before the transaction is committed, so they are
   // already set on it when it is attached.
   bla.setCounterResult(result, downNum);
   getSupportFragmentManager().beginTransaction().replace(R.id.blacounter_up, bla).commit();
  }
  
  
  
}

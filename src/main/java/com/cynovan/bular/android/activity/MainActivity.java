/*
 * Home screen that stacks five tab fragments and a sliding menu fragment in one layout. All tabs
 * are added once in onCreate and afterwards only shown or hidden, so each keeps its state. The
 * title bar's left button is reused to toggle the menu container, and the radio group's checked id
 * decides which tab is visible.
 */
package com.cynovan.bular.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.fragment.BaseFragment;
import com.cynovan.bular.android.fragment.maintab.TabAFragment;
import com.cynovan.bular.android.fragment.maintab.TabBFragment;
import com.cynovan.bular.android.fragment.maintab.TabCFragment;
import com.cynovan.bular.android.fragment.maintab.TabDFragment;
import com.cynovan.bular.android.fragment.maintab.TabEFragment;
import com.cynovan.bular.android.fragment.slidingmenu.SlidingMenuFragment;

/**
 * 主页: 五个标签页和侧拉菜单, 标题栏左边按钮打开/关闭菜单
 */
public class MainActivity extends BaseCommenFragmentActivity {

	/**
	 * tabs and tabIds are parallel arrays: the fragment at index i is shown when radio button
	 * tabIds[i] is checked.
	 */
	private BaseFragment[] tabs = { new TabAFragment(), new TabBFragment(), new TabCFragment(),
			new TabDFragment(), new TabEFragment() };
	private int[] tabIds = { R.id.tab_a, R.id.tab_b, R.id.tab_c, R.id.tab_d, R.id.tab_e };
	private View menuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		initTopTitle();
		setTopTitleText(getString(R.string.app_name));
		((Button) leftBtn).setText("菜单");
		leftBtn.setVisibility(View.VISIBLE);
		menuView = findViewById(R.id.main_menu);
		// Set after initTopTitle so it replaces the finish listener installed there; in the
		// reverse order, tapping would close the screen.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.add(R.id.main_menu, new SlidingMenuFragment());
		for (BaseFragment tab : tabs) {
			transaction.add(R.id.main_content, tab);
		}
		// This single commit carries the menu and tab adds together with the first show/hide, so
		// tab A is the first tab displayed.
		showTab(transaction, R.id.tab_a);
		((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(getSupportFragmentManager().beginTransaction(), checkedId);
			}
		});
	}

	/** 标签页只隐藏不销毁, 再次显示时保持原状 */
	private void showTab(FragmentTransaction transaction, int checkedId) {
		// Shows exactly one tab when checkedId matches and hides the rest. An unmatched id hides
		// all five.
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == checkedId) {
				transaction.show(tabs[i]);
			} else {
				transaction.hide(tabs[i]);
			}
		}
		transaction.commit();
	}

	@Override
	public void onRightBtnClick() {
	}
}

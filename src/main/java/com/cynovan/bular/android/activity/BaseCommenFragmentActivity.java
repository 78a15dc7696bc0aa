/*
 * Base for fragment activities with a title bar and a paged-list footer. Subclasses call
 * setContentView, then initTopTitle, then setTopTitleText, because the title view is looked up
 * only in initTopTitle. By default the left button finishes the activity, and the right button
 * forwards to onRightBtnClick. Subclasses must assign mFooterViewLoading before calling
 * showFooterView.
 */
package com.cynovan.bular.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.view.listview.PullToRefreshListView;

/**
 * 带标题栏的页面基类, 以及分页列表的状态
 */
public abstract class BaseCommenFragmentActivity extends FragmentActivity {

	public enum FooterView {
		HIDE_ALL, MORE, LOADING, NO_MORE_DATA
	}

	protected Context mContext;

	protected View leftBtn;
	protected View rightBtn;
	private TextView topTitle;

	protected PullToRefreshListView mListView;
	protected RelativeLayout mFooterViewLoading;
	/**
	 * page, pageSize, totalCount and loadingNextPage are only given starting values here; no
	 * method in this class reads or writes them.
	 */
	protected int page = 0;
	protected int pageSize = 10;
	protected int totalCount = 0;
	protected boolean loadingNextPage = false;
	protected FooterView footerViewNow = FooterView.HIDE_ALL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/** 标题栏: 左边返回, 右边按钮交给子类 */
	protected void initTopTitle() {
		leftBtn = findViewById(R.id.left_btn);
		rightBtn = findViewById(R.id.right_btn);
		topTitle = (TextView) findViewById(R.id.top_title);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightBtnClick();
			}
		});
	}

	protected void setTopTitleText(String title) {
		topTitle.setText(title);
	}

	public abstract void onRightBtnClick();

	/** 列表底部: 点击加载更多 / 正在加载 / 没有更多 */
	protected void showFooterView(FooterView type) {
		footerViewNow = type;
		View progress = mFooterViewLoading.findViewById(R.id.footer_progress);
		TextView text = (TextView) mFooterViewLoading.findViewById(R.id.footer_text);
		// LOADING shows both the spinner and the text. MORE and NO_MORE_DATA show only the text.
		// HIDE_ALL hides both and leaves the old text in place.
		progress.setVisibility(type == FooterView.LOADING ? View.VISIBLE : View.GONE);
		text.setVisibility(type == FooterView.HIDE_ALL ? View.GONE : View.VISIBLE);
		if (type == FooterView.MORE) {
			text.setText("点击加载更多");
		} else if (type == FooterView.LOADING) {
			text.setText("正在加载...");
		} else if (type == FooterView.NO_MORE_DATA) {
			text.setText("已经全部加载完了");
		}
	}
}

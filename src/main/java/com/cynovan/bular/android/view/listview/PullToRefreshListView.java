/*
 * Touch events drive a four-state machine: DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING. setHeadState reflects each state in the header's top padding, spinner and text. A
 * pull counts only when the first visible item is index 0, which relies on the owner forwarding
 * scroll callbacks to onScroll. Releasing past the threshold calls toRefreshing, which notifies
 * the listener; the owner must then call onRefreshComplete to collapse the header.
 */
package com.cynovan.bular.android.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.util.ToolUtil;

/**
 * 下拉刷新的ListView: 第一行是下拉头(不可选), 在顶部下拉并松开后刷新
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private View headProgress;
	private TextView headText;
	private OnRefreshListener refreshListener;
	private int state = DONE;
	private int firstItemIndex = 0;
	private float startY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
		headProgress = headView.findViewById(R.id.head_progress);
		headText = (TextView) headView.findViewById(R.id.head_text);
		// Added as a non-selectable header, so it occupies list position 0 and cannot be clicked
		// as a row.
		addHeaderView(headView, null, false);
		setHeadState(DONE, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/** 由列表的OnScrollListener转发, 用来判断是否在顶部 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// If this is not forwarded, firstItemIndex stays 0 and every downward drag counts as a
		// pull from the top.
		firstItemIndex = firstVisibleItem;
	}

	/** 显示刷新中并通知刷新 */
	public void toRefreshing() {
		setHeadState(REFRESHING, 0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		setHeadState(DONE, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// -1 marks a gesture that began away from the top, and its moves are ignored.
			startY = firstItemIndex == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// While refreshing, finger moves cannot change the header.
			if (startY >= 0 && state != REFRESHING) {
				// Halving makes the header grow at half the finger's speed. At density 2 the
				// threshold is 100 px: a 240 px drag gives pull 120 and RELEASE_TO_REFRESH, while
				// a 120 px drag gives 60 and PULL_TO_REFRESH.
				int pull = (int) (event.getY() - startY) / 2;
				if (pull > ToolUtil.dp2px(getContext(), 50)) {
					setHeadState(RELEASE_TO_REFRESH, pull);
				} else if (pull > 0) {
					setHeadState(PULL_TO_REFRESH, pull);
				} else {
					setHeadState(DONE, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// Only a release past the threshold refreshes. A short pull collapses, and REFRESHING
			// lasts until onRefreshComplete.
			if (state == RELEASE_TO_REFRESH) {
				toRefreshing();
			} else if (state == PULL_TO_REFRESH) {
				setHeadState(DONE, 0);
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling continues during a pull.
		return super.onTouchEvent(event);
	}

	private void setHeadState(int newState, int pull) {
		state = newState;
		// A top padding equal to pull stretches the header downward; a padding of 0 removes the
		// extra space.
		headView.setPadding(0, pull, 0, 0);
		headProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE_TO_REFRESH) {
			headText.setText("松开刷新");
		} else if (state == REFRESHING) {
			headText.setText("正在刷新...");
		} else {
			headText.setText("下拉刷新");
		}
	}
}

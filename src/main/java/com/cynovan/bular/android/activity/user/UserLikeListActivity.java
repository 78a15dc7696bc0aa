/*
 * Shows the topics returned by "topic/getTopicListOfLike" one page at a time, in a pull-to-refresh
 * list with a loading footer. A refresh sets page to 0. Scrolling near the end or tapping the
 * footer adds one to page. Both paths then call initData, whose callbacks write results into the
 * list that the adapter also holds. page, loadingNextPage and footerViewNow come from the base
 * class: the scroll and footer paths skip while a load is in flight, and callbacks compare
 * request.page with page so a stale page is ignored. Tapping a row opens a detail screen with that
 * topic serialized as JSON.
 */
package com.cynovan.bular.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseCommenFragmentActivity;
import com.cynovan.bular.android.activity.blditeal.BLTopicDetialActivity;
import com.cynovan.bular.android.adapter.BLTopicPicListAdapter;
import com.cynovan.bular.android.modle.BaseListRequest;
import com.cynovan.bular.android.modle.ResponseCode;
import com.cynovan.bular.android.modle.topic.TopicInfo;
import com.cynovan.bular.android.util.Logger;
import com.cynovan.bular.android.util.ToolUtil;
import com.cynovan.bular.android.util.http.HttpCallback;
import com.cynovan.bular.android.util.http.HttpUtilNew;
import com.cynovan.bular.android.view.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserLikeListActivity extends BaseCommenFragmentActivity {

	private BLTopicPicListAdapter mAdapter;
	private List<TopicInfo> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_like_layout);
		initView();
		initListener();
		// Called after initListener, so the refresh listener that resets page and loads data is
		// already attached.
		mListView.toRefreshing();
	}

	private void initView() {
		initTopTitle();
		setTopTitleText("我的喜欢");
		leftBtn.setVisibility(View.VISIBLE);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		mListView.addFooterView(mFooterViewLoading);

		// The adapter keeps this same list instance, so the clear and addAll calls in onSuccess
		// change what it shows once notifyDataSetChanged runs.
		list = new ArrayList<TopicInfo>();
		mAdapter = new BLTopicPicListAdapter(this, list);
		mListView.setAdapter(mAdapter);
		showFooterView(FooterView.HIDE_ALL);
	}

	private void initListener() {

		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Going back to page 0 makes onSuccess clear the list before adding, so the first
				// page replaces the old rows instead of being appended.
				page = 0;
				initData();

			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// getCount includes header and footer rows. With 20 rows the threshold is 15,
					// so the load starts once position 16 or later is visible; with 4 rows the
					// threshold is 3, so only the last row counts.
					int count = view.getCount();
					if (count > 5) {
						count = count - 5;
					} else {
						count = count - 1;
					}
					// FooterView.MORE is shown only after a successful page that left list.size()
					// below total, so an empty or finished list never pages on scroll.
					if (view.getLastVisiblePosition() > count && footerViewNow == FooterView.MORE
							&& !loadingNextPage) {
						showFooterView(FooterView.LOADING);
						page += 1;
						initData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Setting this listener would otherwise hide scroll events from the
				// pull-to-refresh list, so each one is passed on to it.
				mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the scroll path, this checks only loadingNextPage, so a tap asks for the
				// next page whatever footer state is shown.
				if (!loadingNextPage) {
					showFooterView(FooterView.LOADING);
					page += 1;
					initData();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter rows are offset by one leading row, so topic i sits at position i+1.
				// Position 0, the leading row, and position list.size()+1, the footer, are ignored.
				if (list.size() == position - 1) {
					return;
				}
				if (position > 0 && list.size() >= position - 1) {
					Intent intent = new Intent(UserLikeListActivity.this, BLTopicDetialActivity.class);
					// With SINGLE_TOP, a detail activity already at the top of the stack receives
					// the intent instead of a new instance being created.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("TopicInfo", JSON.toJSONString(list.get(position - 1)));
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Posts one page request. loadingNextPage stays true until onFinish. A next page that is not
	 * loaded gives its number back, so the next tap asks for it again.
	 */
	private void initData() {
		if (ToolUtil.isConnectToNetwork(this)) {
			// Set before posting, so the scroll and footer triggers stay off until onFinish clears
			// it.
			loadingNextPage = true;
			// The request is final and keeps the page number it was sent with, which the callbacks
			// compare against the current page.
			final BaseListRequest request = new BaseListRequest();
			request.page = page;
			request.size = pageSize;
			HttpUtilNew.getInstance().post("topic/getTopicListOfLike", JSON.toJSONString(request),
					new HttpCallback() {
						// Belongs to this callback only and tells onFinish whether this response
						// was applied.
						private boolean loaded = false;

						@Override
						public void onSuccess(String responseContent) {
							Logger.log("HttpUtilNew", responseContent);

							try {
								JSONObject json = JSON.parseObject(responseContent);
								ResponseCode responseCode = JSON.parseObject(json.getString("responseCode"),
										ResponseCode.class);
								// Only "00000" counts as success. Any other code, or a page that
								// a refresh has since replaced, leaves the list and footer as they were.
								if ("00000".equals(responseCode.code) && request.page == page) {
									// A page 0 response replaces the list; a page 2 response is
									// appended after the rows already shown.
									List<TopicInfo> temp = JSON.parseArray(json.getString("data"), TopicInfo.class);
									if (page == 0) {
										list.clear();
									}
									list.addAll(temp);
									// Example: with 20 rows loaded and a total of 35, the footer
									// shows MORE; once 35 are loaded it shows NO_MORE_DATA.
									totalCount = json.getIntValue("total");
									mAdapter.notifyDataSetChanged();
									if (list.size() < totalCount) {
										showFooterView(FooterView.MORE);
									} else {
										showFooterView(FooterView.NO_MORE_DATA);
									}
									loaded = true;
								}
							} catch (Exception e) {
								Toast.makeText(UserLikeListActivity.this, "解析异常", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onNetError(int statusCode, String errorMessage) {
							// A network error only shows a toast; rolling the page back is left to
							// onFinish.
							Toast.makeText(UserLikeListActivity.this, errorMessage, Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Runs after next-page loads as well as refreshes, so the refresh
							// indicator always stops.
							mListView.onRefreshComplete();
							loadingNextPage = false;
							// Example: page 2 fails, so page goes back to 1 and the next trigger
							// asks for 2 again. If a refresh has since set page to 0, request.page
							// no longer matches and page is left alone.
							if (!loaded && page > 0 && request.page == page) {
								page -= 1;
							}
						}

					});

		} else {
			// When offline, no request is sent: the refresh indicator stops and a next page is given back.
			mListView.onRefreshComplete();
			if (page > 0) {
				page -= 1;
			}
		}
	}

	@Override
	public void onRightBtnClick() {
	}

}

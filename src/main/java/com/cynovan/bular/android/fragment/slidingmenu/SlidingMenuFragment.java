/*
 * Builds the side menu: a ListView with a user header above one row per entry in the
 * slidingmenu_arrays resource. On a freshly inflated view, onActivityCreated runs initData, then
 * initView, then initListener, because the adapter needs the list and the listeners need the
 * views. onResume refreshes the header from UserInfoMannage on every return to the fragment. Item
 * clicks map list positions to actions: liked list, counter, share, rating, about and logout.
 */
package com.cynovan.bular.android.fragment.slidingmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.assist.BlaCounterActivity;
import com.cynovan.bular.android.activity.dialog.ShareDialog;
import com.cynovan.bular.android.activity.login.LoginActivity;
import com.cynovan.bular.android.activity.setting.AboutActivity;
import com.cynovan.bular.android.activity.user.UserLikeListActivity;
import com.cynovan.bular.android.adapter.SlidingMenuAdapter;
import com.cynovan.bular.android.fragment.BaseFragment;
import com.cynovan.bular.android.manage.UserInfoMannage;
import com.cynovan.bular.android.modle.login.LoginInfoModel;
import com.cynovan.bular.android.modle.login.slidingmenu.SlidingMenuInfo;
import com.cynovan.bular.android.modle.share.ShareInfo;
import com.cynovan.bular.android.util.SharedPreferencesUtil;
import com.cynovan.bular.android.util.image.ImageManager2;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SlidingMenuFragment
 * @Description: 侧拉菜单
 */
public class SlidingMenuFragment extends BaseFragment {

	private ListView sListView;
	private SlidingMenuAdapter mAdapter;
	/**
	 * This holds one entry per menu name, in resource order, and is filled by initData before the
	 * adapter is created from it.
	 */
	private List<SlidingMenuInfo> list;
	private View headView;
	private RoundedImageView userHeadImageView;
	private TextView userName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentBaseContainerView != null) {
			mUseOld = true;
			return fragmentBaseContainerView;// 如果已经new过了，直接返回此fragment
		} else {
			mUseOld = false;
			fragmentBaseContainerView = inflater.inflate(
					R.layout.fra_slidingmenu_layout, null);
			return fragmentBaseContainerView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mUseOld) {
			return;
		}
		initData();
		initView();
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is refreshed on every resume so that a login completed in LoginActivity shows
		// up when the user comes back.
		setUi();
	}

	private void initData() {
		// Each name gets a SlidingMenuInfo with isNew and icon left at 0. The array order matters
		// because the click handler picks actions by position.
		list = new ArrayList<SlidingMenuInfo>();
		String[] names = getResources()
				.getStringArray(R.array.slidingmenu_arrays);
		for (int i = 0; i < names.length; i++) {
			SlidingMenuInfo info = new SlidingMenuInfo();
			info.isNew = 0;
			info.name = names[i];
			info.icon = 0;
			list.add(info);
		}

	}

	private void initView() {
		sListView = (ListView) findViewById(R.id.slistview);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.slidingmenu_list_head, null);
		userHeadImageView = (RoundedImageView) headView
				.findViewById(R.id.bl_user_head_pic);
		userName = (TextView) headView.findViewById(R.id.bl_user_head_name);
		// The header is added before setAdapter, which older platform versions require. It takes
		// position 0, so menu entry i appears at position i + 1.
		sListView.addHeaderView(headView);
		mAdapter = new SlidingMenuAdapter(getActivity(), list);
		sListView.setAdapter(mAdapter);
	}

	private void initListener() {
		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count the header as 0, so case 1 is the first name in
				// slidingmenu_arrays and case 6 is the sixth. Tapping the header gives 0, and any
				// position above 6 falls to default, so neither does anything here.
				switch (position) {
				case 1:
					// The liked list opens only for a logged-in user; otherwise a toast asks the
					// user to log in.
					if (UserInfoMannage.getInstance().hasLogined()) {
						Intent intent = new Intent(getActivity(),
								UserLikeListActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(), "请登录", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 2:
					startActivity(new Intent(getActivity(),
							BlaCounterActivity.class));
					break;
				case 3:
					shareToWeixin();
					break;
				case 4:
					pingFen();
					break;
				case 5:
					Intent intent = new Intent(getActivity(),
							AboutActivity.class);
					startActivity(intent);
					break;
				case 6:
					// Logout overwrites the stored "loginInfo" with an empty string, clears the
					// in-memory user and then finishes the host activity.
					SharedPreferencesUtil.getInstance(getActivity())
							.saveString("loginInfo", "");
					UserInfoMannage.getInstance().setUser(null);
					getActivity().finish();
					break;
				default:
					break;
				}
			}
		});
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A header tap opens LoginActivity only when nobody is logged in; for a logged-in
				// user it does nothing.
				if (!UserInfoMannage.getInstance().hasLogined()) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 评分
	 * */
	private void pingFen() {
		try {
			Uri uri = Uri.parse("market://details?id="
					+ getActivity().getPackageName());

			/* 启动应用市场 */
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK starts the store app in its own task rather than on top of this app's back
			// stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			showToast("出问题了，感谢您的参与。");
		}
	}

	private void shareToWeixin() {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareText = getString(R.string.app_shareurl);
		shareInfo.shareTitle = getString(R.string.app_share_title);
		shareInfo.shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="
				+ getActivity().getPackageName();
		Intent intent = new Intent(getActivity(), ShareDialog.class);
		// ShareInfo travels as a JSON string under the key "shareInfo", so the receiving side has
		// to read that same key.
		intent.putExtra("shareInfo", JSON.toJSONString(shareInfo));
		// SINGLE_TOP reuses ShareDialog if it is already on top of the stack, instead of stacking
		// a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}

	private void setUi() {
		// userName and userHeadImageView come from initView, which runs before the first
		// onResume.
		if (UserInfoMannage.getInstance().hasLogined()) {
			// With no logged-in user, nothing is reset, so the header keeps whatever it showed
			// before. R.drawable.haidou is passed as the default image for the avatar.
			LoginInfoModel info = UserInfoMannage.getInstance().getUser();
			userName.setText(info.name);
			ImageManager2.from(getActivity()).displayImage(userHeadImageView,
					info.headImg, R.drawable.haidou);
		}
	}
}

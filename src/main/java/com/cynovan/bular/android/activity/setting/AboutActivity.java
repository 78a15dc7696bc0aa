/*
 * An about screen with two buttons below the title bar. One copies a fixed account name to the
 * clipboard and shows a long toast. The other opens a system chooser with an email send intent to
 * a fixed address. That intent's subject adds the user's name when a user is logged in. onCreate
 * must set the layout before initView runs, because initView looks its buttons up in that layout.
 */
package com.cynovan.bular.android.activity.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cynovan.bular.android.R;
import com.cynovan.bular.android.activity.BaseCommenFragmentActivity;
import com.cynovan.bular.android.manage.UserInfoMannage;

public class AboutActivity extends BaseCommenFragmentActivity {

	@Override
	public void onRightBtnClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to come first, or the findViewById calls in initView would find
		// nothing and the listener calls would throw.
		setContentView(R.layout.about_layout);
		initView();
	}

	private void initView() {
		initTopTitle();
		leftBtn.setVisibility(View.VISIBLE);
		setTopTitleText("关于我们");
		findViewById(R.id.wechat_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareToCopy();

			}
		});
		findViewById(R.id.email_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail();

			}
		});
	}

	/**
	 * The suppression covers ClipboardManager.setText(CharSequence), which Android deprecated in
	 * favour of setPrimaryClip.
	 */
	@SuppressWarnings("deprecation")
	private void shareToCopy() {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText("example-account");
		Toast.makeText(mContext, "微信公众账号已复制", Toast.LENGTH_LONG).show();
	}

	private void sendEmail() {

		Intent willemail = new Intent(Intent.ACTION_SEND);
		willemail.setType("plain/text");
		String emailReceiver = "contact@app.example";
		String emailSubject = "";
		// A logged-in user named "Li" gets the fixed phrase followed directly by "Li", with no
		// separator; otherwise the subject is the phrase alone.
		if (UserInfoMannage.getInstance().hasLogined()) {
			emailSubject = "来自一位忠实粉丝"
					+ UserInfoMannage.getInstance().getUser().name;
		} else {
			emailSubject = "来自一位忠实粉丝";
		}

		String emailBody = "";
		// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped in a
		// one-element String array.
		willemail.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emailReceiver });
		willemail.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
		willemail.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

		// 设置弹出框标题
		startActivity(Intent.createChooser(willemail, "请选择邮件发送软件"));// 选择应用
	}
}

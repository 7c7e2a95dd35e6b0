/*
 * Screen where the user enters a referrer's invitation code. onCreate wires the submit and give-up
 * views and sends analytics events. Submitting a non-empty code logs an event and passes the code
 * to SessionManager with a BindInviteCallback. Giving up closes the screen, opening MainActivity
 * first when the open_main extra is set.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.mm.activity.login.editText.NumberEditText;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.content.activity.MainActivity;

import app.view.tools.ToastHelper;

public class BindInvitationCodeActivity extends QuickActivity implements
		View.OnClickListener {

	NumberEditText invitationInput;
	private View submitButton;
	private TextView giveUpButton;
	ToastHelper toastHelper;
	/**
	 * A value of -1 means nothing has been submitted yet; the field is used to ignore repeat
	 * submits within three seconds.
	 */
	private long lastClickTime = -1;
	/** Set by the first-run guide (extra "open_main"): MainActivity opens after binding or skipping. */
	boolean openMain;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// A null view simply closes the screen.
		if (v == null) {
			finish();
		} else if (v == giveUpButton) {
			if (openMain) {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		} else if (v == submitButton) {
			// Example: a tap 2500 ms after the last accepted tap is dropped, while one at 3000 ms
			// goes through; the timestamp is only refreshed for accepted taps.
			if ((System.currentTimeMillis() - lastClickTime) < 3000) {
				return;
			}

			lastClickTime = System.currentTimeMillis();

			// An empty input shows a toast but still counts as an accepted tap for the
			// three-second window.
			if (invitationInput.getText().toString() == null
					|| invitationInput.getText().toString().equals("")) {
				toastHelper.show(
						this,
						getString(ResourceUtil.getStringId(this,
								"invitate_code_empty")), Toast.LENGTH_SHORT);
			} else {
				String inviteCode = invitationInput.getText().toString();
				MobclickAgent.onEvent(
						this,
						getString(ResourceUtil.getStringId(this,
								"taketeacher_process")),
						getString(ResourceUtil.getStringId(this,
								"click_taketeacher")));
				// The code is sent through updateNickname, and BindInviteCallback receives both
				// this activity and the code.
				SessionManager.getInstance(this).updateNickname(
						inviteCode, new BindInviteCallback(this, inviteCode));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_bind_invitation_code"));

		toastHelper = new ToastHelper();
		openMain = getIntent().getBooleanExtra("open_main", false);
		submitButton = $("layout_btn_sure");
		giveUpButton = (TextView) $("layout_txt_giveup");
		invitationInput = (NumberEditText) $("edittext_invitation_code");
		invitationInput.setHint("请填写师傅的收徒码");
		submitButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(this);

		// 统计用户使用流程
		MobclickAgent.onEvent(this,
				getString(ResourceUtil
						.getStringId(this, "taketeacher_process")),
				getString(ResourceUtil.getStringId(this,
						"open_taketeacher_activity")));
		PushUtils.reportEventOnce(
				this,
				getString(ResourceUtil.getStringId(this,
						"new_user_use_process")), "open_bindinvitecode_activity");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with the onResume call so the analytics SDK can time the session on this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}

/*
 * Screen where a user enters an inviter's code. onCreate inflates the layout by name, wires the
 * back arrow, confirm button and later button to onClick, and records open events with
 * MobclickAgent and PushUtils. On confirm, onClick throttles repeated taps, shows a toast for an
 * empty code, logs a click event and passes the code with an InviteCodeCallback to
 * SessionManager.updateNickname. Back and later both just finish.
 */
package com.zentetec.content.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.activity.login.editText.NumberEditText;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import app.view.tools.ToastHelper;

//绑定邀请码界面
public class BindInvitationCodeActivity extends QuickActivity implements View.OnClickListener{

	private View sureButton;
	private TextView giveUpButton;
	
	ToastHelper tipHelper;//提示条
	NumberEditText invitationCodeEdit;//邀请码输入框

	/**
	 * Time of the last accepted confirm tap; -1 lets the first tap through.
	 */
	private long lastClickTime = -1;


	@Override
	public void onClick(View view) {
		// Matched by id because the back arrow is not kept in a field.
		if (view.getId() == ResourceUtil.getViewId(this, "image_head_back")){
			this.finish();
		}	else if (view == giveUpButton) {//以后在填
			this.finish();
		} else if (view == sureButton) { //立即绑定
			// Taps within 3000 ms of the last accepted one are dropped: one 2500 ms later is
			// ignored, while one 3100 ms later proceeds. The time is stored before the empty
			// check, so an empty submission also starts the window.
			if (System.currentTimeMillis() - lastClickTime < 3000) {
				return;
			}
			lastClickTime = System.currentTimeMillis();

			if (invitationCodeEdit.getText().toString() == null || 
					invitationCodeEdit.getText().toString().equals("")) {
				//提示师父未填写
				tipHelper.show(this, getString(ResourceUtil.
						getStringId(this, "invitate_code_empty")), 0);
				return;
			}
			
			String csnum = invitationCodeEdit.getText().toString();

			Log.i("ccc", "bing code  click");
			MobclickAgent.onEvent(this,getString(ResourceUtil.getStringId(this, "taketeacher_process")),getString(ResourceUtil.getStringId(this, "click_taketeacher")));
			
			InviteCodeCallback callback = new InviteCodeCallback(this, csnum);
			SessionManager.getInstance(this).updateNickname(csnum, callback);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_bind_invitation_code"));
		
		((TextView)findViewById(ResourceUtil.getViewId(this, "text_head_title"))).setText("拜师");
		this.findViewById(ResourceUtil.getViewId(this, "image_head_back")).setOnClickListener(this);
		
		tipHelper = new ToastHelper();

		sureButton = $("layout_btn_sure");
		giveUpButton = (TextView) $("layout_txt_giveup");
		invitationCodeEdit = (NumberEditText) $("edittext_invitation_code");
			
		sureButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(this);
			
		//填写师父邀请码activity统计点击
		String event = getString(ResourceUtil.getStringId(this, "new_user_use_process"));
		String label = "open_bindinvitecode_activity";
		MobclickAgent.onEvent(this,getString(ResourceUtil.getStringId(this, "taketeacher_process")),getString(ResourceUtil.getStringId(this, "open_taketeacher_activity")));

		PushUtils.reportEventOnce(this, event, label);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent pause and resume are paired across the two lifecycle methods for session
		// timing.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Two-step screen that binds a phone number to the current session. register asks LoginService to
 * check the typed number behind a wait dialog, with a PhoneCheckCallback for the answer.
 * checkPermit then enters the code step, where showCodeStep swaps the phone input for the code
 * input, opens the keyboard and requests a verification code through ReceiveCodeCallback.
 * checkCode passes the entered code, with the number saved on entering the code step, to
 * SessionManager.bindPhone. Click listeners, BindPhoneHandler and the callbacks are separate
 * classes given this activity, so its package-visible fields and methods are the state they share.
 */
package com.zentetec.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.login.LoginService;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.view.tools.ToastHelper;

public class BindPhoneActivity extends QuickActivity implements
		android.view.View.OnClickListener {
	/**
	 * This activity, set in onCreate and used for services and resource lookups.
	 */
	Context context;
		LinearLayout phoneInputLayout;
	LinearLayout codeLayout;
	PhoneCheckEditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	private ImageView clearButton;
	TextView phoneNumberText;
	LinearLayout phoneLayout;
	LinearLayout codeHelpLayout;
	private Button helpButton;
	private Button commitButton;
	ToastHelper tipHelper;
	WaitDialog progressDialog;
	boolean codeStepShown;// 是否显示了输入验证码
	boolean sendingCode;// 是否正在发送

	/**
	 * Created with the activity; requestVerifyCode sends it an empty message -1 before each code
	 * request.
	 */
	Handler handler = new BindPhoneHandler(this);
	boolean waitingCode;
	/**
	 * Number copied from the phone field when the code step opens and shown on that step.
	 */
	String phoneNumber;
	long lastClickTime = -1;
	/**
	 * True until onDestroy starts.
	 */
	boolean alive = true;

	/**
	 * Records the request event once, signals the handler, then asks LoginService to send a code
	 * to the number currently in the phone field.
	 */
	final void requestVerifyCode() {
		String event = getString(ResourceUtil.getStringId(context, "new_user_use_process"));
		String lable = "register_request_code";
		PushUtils.reportEventOnce(context, event, lable);
		handler.sendEmptyMessage(-1);
		LoginService loginService = LoginService.getInstance(context);
		ReceiveCodeCallback log = new ReceiveCodeCallback(this);
		loginService.requestCode(phoneEdit.getText().toString(), log);
	}

	/**
	 * Binds the saved phoneNumber, not the current field text, with the given code.
	 */
	void registerPhone(String code) {
		Log.i("lf_test2", "registPhone ");
		SessionManager.getInstance(context).bindPhone(phoneNumber, code,
				new BindPhoneCallback(this));
	}

	/**
	 * Only forwards to registerPhone; no local check of the code is made.
	 */
	void checkCode(String code) {
		registerPhone(code);
	}

	void setCodeStepShown(boolean shown) {
		codeStepShown = shown;
	}

	void setSendingCode(boolean sending) {
		sendingCode = sending;
	}

	// 手机号可绑定: 进入验证码步骤, 提交时绑定
	void checkPermit() {
		setSendingCode(true);
		showCodeStep();
	}

	void switchGetCodeButton(boolean enabled) {
		sendCodeButton.setEnabled(enabled);
	}

	void register() {
		checkPhone();
	}

	void showCodeHelp() {
		// Posts only while the help block is hidden, and posts to the main looper, so it can be
		// called from a background callback; the visibility check itself runs on the caller's
		// thread.
		if (codeHelpLayout.getVisibility() == View.GONE) {
			new Handler(Looper.getMainLooper()).post(new ShowCodeHelpTask(this));
		}
	}

	void checkPhone() {
		// The wait dialog is shown before the check is started and is dismissed in onDestroy at
		// the latest.
		progressDialog.show();
		LoginService.getInstance(context).checkPhone(phoneEdit.getText().toString(),
				new PhoneCheckCallback(this));
	}

	// 切换到输入验证码界面并请求验证码
	void showCodeStep() {
		phoneNumber = phoneEdit.getText().toString();
		phoneNumberText.setText(phoneEdit.getText().toString());
		phoneInputLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		codeEdit.setFocusable(true);
		codeEdit.setFocusableInTouchMode(true);
		codeEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open only when the input method manager reports active.
		if (imm.isActive()) {
			imm.showSoftInput(codeEdit, InputMethodManager.SHOW_FORCED);
		}
		// A new code is requested each time this step is shown, including after backing out and
		// re-entering.
		requestVerifyCode();
		PushUtils.reportEventOnce(context,
				getString(ResourceUtil.getStringId(context, "register_process")),
				getString(ResourceUtil.getStringId(context, "open_code_activity")));
	}

	@Override
	public void onClick(View view) {
		if (view == clearButton) {
			phoneEdit.setText("");
		} else if (view == helpButton) {
			List lists = PushUtils.loadApprenticeHelpItems(context);
			// Uses the second help item, so the list must hold at least two entries or get(1)
			// throws.
			CheatItem item = (CheatItem) lists.get(1);
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("showUri", item.getUri());
			//注册获取验证码帮助埋点
			String event = getString(ResourceUtil.getStringId(getApplicationContext(), "click_verify_code_help"));
			PushUtils.reportOnce(getApplicationContext(), event);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_bindphone"));
		context = BindPhoneActivity.this;
		tipHelper = new ToastHelper();
		sendingCode = true;
		progressDialog = new WaitDialog(this, "数据加载中...", false, false);

		phoneInputLayout = (LinearLayout) findViewById(ResourceUtil
				.getViewId(this, "layout_input_phonenum_pwd"));
		codeLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this,
				"layout_send_verification_code"));

		clearButton = ((ImageView) findViewById(ResourceUtil.getViewId(this,
				"login_image_key_usename_delect")));
		clearButton.setOnClickListener(this);

		phoneNumberText = ((TextView) findViewById(ResourceUtil.getViewId(this,
				"register_phone_number_text")));
		phoneLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this,
				"body_phone_num"));
		codeHelpLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
				this, "body_code_help"));

		phoneEdit = ((PhoneCheckEditText) findViewById(ResourceUtil.getViewId(
				this, "login_edittext_phone")));
		codeEdit = (EditText) $("register_edittext_code");
		sendCodeButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"btn_send_code"));
		helpButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"btn_security_code_help"));
		helpButton.setOnClickListener(this);
		commitButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"btn_commit"));
		waitingCode = false;
		// 返回按钮
		View backBtn = findViewById(ResourceUtil.getViewId(this, "image_head_back"));
		// The back arrow is handled by TaskCallback, not onClick.
		backBtn.setOnClickListener(new TaskCallback(this));
		findViewById(ResourceUtil.getViewId(this, "login_btn_next"))
				.setOnClickListener(new RegisterClickListener(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		commitButton.setOnClickListener(new CommitClickListener(this));

		// 开始统计埋点 注册环节被打开
		PushUtils.reportEventOnce(
				context,
				getString(ResourceUtil.getStringId(context,
						"register_process")),
				getString(ResourceUtil.getStringId(context,
						"open_register_activity")));

		// A second open event, under the new-user process, is reported alongside the
		// register-process one above.
		String event = getString(ResourceUtil.getStringId(context,
				"new_user_use_process"));
		String label = "open_register_activity";

		PushUtils.reportEventOnce(context, event, label);
	}

	@Override
	protected void onDestroy() {
		alive = false;
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back while the code step is visible returns to the phone input, clears codeStepShown and
		// consumes the key. Any other key, or back on the first step, gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& codeLayout.getVisibility() == View.VISIBLE) {
			// 返回手机号输入界面
			codeLayout.setVisibility(View.GONE);
			codeHelpLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			phoneInputLayout.setVisibility(View.VISIBLE);
			codeStepShown = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Lets the user edit their profile: name, gender, birthday, avatar and an optional invite code.
 * onCreate reads the current user from SessionManager, prefills the fields and starts an async
 * load of the head image. onClick treats the two gender controls as a radio pair, toggles the
 * invite row, opens the photo picker and handles submit. On submit it copies the fields into the
 * session user and calls updateUserInfo with headBitmap and the invite text, and the result goes
 * to PerfectInfoSubmitCallback. The active flag is cleared in onDestroy.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import app.view.tools.ToastHelper;
import com.lf.mm.activity.login.editText.NameCheckEditText;
import com.lf.mm.activity.login.editText.NumberEditText;
import com.lf.mm.activity.tools.PhotoPicker;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.storage.StoragePaths;
import com.lf.mm.view.tools.WaitDialog;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.lf.view.tools.wheel.view.TimePickerView;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.money.PushUtils;
import com.umeng.analytics.MobclickAgent;

public class PerfectInfoActivity extends QuickActivity implements
		View.OnClickListener {
	private ImageView backButton;
	/** 头像 */
	ImageView headImage;
	/**
	 * Set to this activity in onCreate and used for every resource lookup by name.
	 */
	Context context;
	/** 男、女、邀请码的选择框 */
	private ImageView manCheck, womanCheck, codeCheck;
	/** 头像文字，男、女、邀请码文字 */
	private TextView userText, manText, womanText, codeText;
	/** 名字 */
	private NameCheckEditText nameEdit;
	/** 邀请码 */
	private NumberEditText inviteEdit;
	/**
	 * Hidden in onCreate when the activity is opened with fromMySlef, and toggled through the code
	 * check controls.
	 */
	private RelativeLayout inviteLayout;
	/** 选择性别 */
	private boolean isMale = false;
	/** 提交 */
	private Button submitButton;
	/** 选择日期 */
	private TimePickerView birthdayPicker;
	/**
	 * Sent as the avatar argument of updateUserInfo on submit.
	 */
	Bitmap headBitmap;
	/**
	 * Decoded once in onCreate from a raw drawable resource.
	 */
	Bitmap maskBitmap;
	WaitDialog loadingDialog;
	ToastHelper viewHelper;
	boolean active = true;

	@Override
	public void onClick(View v) {
		// Either the image or its label selects a gender; turning one on always turns the other
		// off, and isMale follows.
		if (v == manCheck || v == manText) {
			manCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_on")));
			womanCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_off")));
			isMale = true;
		} else if (v == womanCheck || v == womanText) {
			womanCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_on")));
			manCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_off")));
			isMale = false;
		} else if (v == codeCheck || v == codeText) {
			// Each click flips the invite row's visibility and swaps the check
			// image.
			if (inviteLayout.getVisibility() == View.VISIBLE) {
				inviteLayout.setVisibility(View.GONE);
				codeCheck.setImageDrawable(getResources().getDrawable(
						ResourceUtil.getDrawableId(context,
								"ssmm_image_choose_on")));
			} else {
				inviteLayout.setVisibility(View.VISIBLE);
				codeCheck.setImageDrawable(getResources().getDrawable(
						ResourceUtil.getDrawableId(context,
								"ssmm_image_choose_off")));
			}
		} else if (v == headImage || v == userText) {
			// The chosen picture comes back through PerfectInfoBitmapCallback, which holds this
			// activity.
			PhotoPicker.getInstance(context).pickPhoto(new PerfectInfoBitmapCallback(this));

		} else if (v == backButton) {
			finish();
		} else if (v == submitButton) {
			// Shows the dialog before the request starts; the submit callback receives the result.
			loadingDialog.show();
			UserInfo user = SessionManager.getInstance(context).getUser();
			user.setName(nameEdit.getEditableText().toString());
			// Gender is stored as 0 for male and 1 for female, the same encoding onCreate reads.
			user.setGender(isMale ? 0 : 1);
			user.setBirthday(birthdayPicker.getDateString());
			// The invite text is sent even when its row is hidden.
			SessionManager.getInstance(context).updateUserInfo(user, headBitmap,
					inviteEdit.getText().toString(),
					new PerfectInfoSubmitCallback(this));
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_perfect_info"));
		context = this;
		viewHelper = new ToastHelper();

		headImage = (ImageView) $("image_user_head");
		userText = (TextView) $("image_user_text");
		manCheck = (ImageView) $("image_check_man");
		womanCheck = (ImageView) $("image_check_woman");
		codeCheck = (ImageView) $("image_check_code");
		manText = (TextView) $("text_check_man");
		womanText = (TextView) $("text_check_woman");
		codeText = (TextView) $("text_check_code");
		nameEdit = (NameCheckEditText) $("edittext_username_code");
		inviteEdit = (NumberEditText) $("edittext_invitation_code");
		inviteLayout = (RelativeLayout) $("layout_invitation_code");
		submitButton = (Button) $("layout_btn_sure");
		birthdayPicker = (TimePickerView) $("time_pick_view");
		backButton = (ImageView) $("image_head_back");
		((TextView) $("text_head_title")).setText("完善资料");

		// The extra defaults to false; when true, both the invite title and the invite row are
		// hidden.
		if (getIntent().getBooleanExtra("fromMySlef", false)) {
			$("perfect_info_layout_code_title").setVisibility(View.GONE);
			inviteLayout.setVisibility(View.GONE);
		}
		inviteEdit.setHint("填写邀请人的邀请码");

		loadingDialog = new WaitDialog(this, "正在提交", true, true);

		InputStream maskStream = context.getResources()
				.openRawResource(
						ResourceUtil.getDrawableId(context,
								"ssmm_image_screenshot_mask"));
		// The finally block closes the stream even if decoding throws.
		try {
			maskBitmap = BitmapFactory.decodeStream(maskStream);
		} finally {
			PushUtils.closeQuietly(maskStream);
		}

		UserInfo user = SessionManager.getInstance(context).getUser();
		// The name is prefilled only when non-null and non-empty, so the field's own hint stays
		// otherwise.
		if (user.getName() != null && !user.getName().equals("")) {
			nameEdit.setText(user.getName());
		}

		// Gender 0 selects male; any other value, including values other than 1, selects female.
		if (user.getGender() == 0) {
			manCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_on")));
			womanCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_off")));
			isMale = true;
		} else {
			womanCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_on")));
			manCheck.setImageDrawable(getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ssmm_image_choose_off")));
			isMale = false;
		}

		Log.i("uuu", "生日：" + user.getBirthday());
		String birth = user.getBirthday();
		// A time part after the first space is dropped, so "1990-05-20 00:00:00" becomes
		// "1990-05-20", which is parsed as 1990, 5 and 20. Null or empty falls back to "1996-1-1".
		// A value without three numeric parts separated by "-" throws during parsing.
		if(birth != null && -1 != birth.indexOf(" "))
			birth = birth.substring(0, birth.indexOf(" "));
		if(birth == null || birth.equals(""))	birth = "1996-1-1";
		String[] birStrings = birth.split("-");
		birthdayPicker.setDate(Integer.parseInt(birStrings[0]),
				Integer.parseInt(birStrings[1]), Integer.parseInt(birStrings[2]));
		Log.i("uuu", "生日：" + Integer.parseInt(birStrings[1]) + "   " + Integer.parseInt(birStrings[2]));
		// The head image loads asynchronously into the user storage path and is delivered to
		// PerfectInfoImageCallback.
		ImageRequestFactory.getInstance(context)
				.load(user.getHeadUrl(),
						new StoragePaths().getUserPath())
				.setCallback(new PerfectInfoImageCallback(this));
		// Listeners are attached last, after the fields and selections are initialised.
		headImage.setOnClickListener(this);
		userText.setOnClickListener(this);
		manCheck.setOnClickListener(this);
		womanCheck.setOnClickListener(this);
		codeCheck.setOnClickListener(this);
		manText.setOnClickListener(this);
		womanText.setOnClickListener(this);
		codeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}

	// 友盟统计=========================================================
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

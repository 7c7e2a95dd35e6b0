/*
 * Shows the session user's profile and sends taps on its rows elsewhere. onCreate inflates the
 * layout by name through ResourceUtil, gives every row named in ROWS one shared
 * UserInfoClickListener, and points the head row at PerfectInfoActivity. onResume calls refresh,
 * which redraws the fields from SessionManager's user, so changes made on other screens appear
 * when the user comes back. MobclickAgent's onResume and onPause calls are paired across the two
 * lifecycle methods.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.ToastHelper;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.PerfectInfoActivity;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户中心: 头像, 名字, 手机号, 收徒码, 以及各功能行 (由 UserInfoClickListener 处理).
 */
public class UserInfoActivity extends QuickActivity {

	/**
	 * Package-visible and created in onCreate before any listener is attached.
	 */
	ToastHelper toast;

	/**
	 * View names looked up through $; all of them share one listener, which must tell the rows
	 * apart by view. The head row is left out because it gets its own listener below.
	 */
	private static final String[] ROWS = { "layout_body_phone", "layout_body_exchange", "layout_body_invitation",
			"layout_body_income_record", "layout_body_explain", "layout_body_feedback",
			"ssmm_userinfo_image_settings", "image_head_back" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any $ lookup, since the views only exist once this layout is set.
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_userinfo"));
		toast = new ToastHelper();
		UserInfoClickListener listener = new UserInfoClickListener(this);
		// Adding a clickable row only needs its view name in ROWS.
		for (String row : ROWS) {
			$(row).setOnClickListener(listener);
		}
		// 头像一行: 完善资料
		$("layout_body_head").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this, PerfectInfoActivity.class);
				// The extra key is spelled as it stands; the receiving screen finds the flag only
				// under this exact key.
				intent.putExtra("fromMySlef", true);
				startActivity(intent);
			}
		});
	}

	/** Shows the session user; called on every return to this screen. */
	void refresh() {
		// Read fresh on every call, so no user data is cached in this activity.
		UserInfo user = SessionManager.getInstance(this).getUser();
		boolean phoneBound = !user.isPhoneEmpty();
		// Either a QQ id or a WeChat id counts as a social binding.
		boolean socialBound = user.getQqId().length() > 0 || user.getWechatId().length() > 0;
		((TextView) $("text_userinfo_name")).setText(user.getName());
		((TextView) $("text_userinfo_phone")).setText(phoneBound ? user.getPhone() : "未绑定");
		((TextView) $("text_userinfo_code")).setText(user.getInvitationCode());
		// The marker stays visible unless both a phone and a social account are bound; for
		// example, a bound phone with empty QQ and WeChat ids still shows it.
		$("layout_body_phone_image").setVisibility(phoneBound && socialBound ? View.INVISIBLE : View.VISIBLE);
		// The marker shows while getInviteCode is empty and is hidden once the user has one.
		$("iamge_friend_invite_code").setVisibility(user.getInviteCode().length() > 0 ? View.INVISIBLE : View.VISIBLE);
		String avatar = user.getLocalAvatarPath();
		// With no local path the view keeps whatever image it already had; if decodeFile cannot
		// decode the file it returns null and the image is cleared.
		if (avatar != null) {
			((ImageView) $("image_userinfo_head")).setImageBitmap(BitmapFactory.decodeFile(avatar));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first start too, since onResume follows onCreate.
		refresh();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

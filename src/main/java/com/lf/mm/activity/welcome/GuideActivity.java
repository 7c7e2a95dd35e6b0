package com.lf.mm.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.BindInvitationCodeActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.view.tools.activity.BaseGuideActivity;
import com.lf.view.tools.activity.support.AssetsGallery;
import com.zentetec.content.activity.MainActivity;

/**
 * The new user's guide, opened by the splash when no user has logged in or the user has bound no
 * master's invite code. Its enter button, on the last page, leads to login, then to binding the
 * invite code, then to the main screen.
 */
public class GuideActivity extends BaseGuideActivity {

	private static final String[] GUIDE_IMAGES = { "assets/guide_1.png", "assets/guide_2.png",
			"assets/guide_3.png" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_guide"));
		initGuide((AssetsGallery) findViewById(ResourceUtil.getViewId(this, "guide_gallery")),
				GUIDE_IMAGES, findViewById(ResourceUtil.getViewId(this, "guide_last_page")),
				findViewById(ResourceUtil.getViewId(this, "guide_btn_enter")));
	}

	@Override
	protected void goToMain() {
		UserInfo user = SessionManager.getInstance(this).getUser();
		Intent intent;
		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			intent = new Intent(this, QQWXLoginActivity.class);
			intent.putExtra("jump", "MainActivity");
		} else if (TextUtils.isEmpty(user.getInviteCode())) {
			intent = new Intent(this, BindInvitationCodeActivity.class);
			intent.putExtra("open_main", true);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}

/*
 * Shows a device-matching settings screen and sends the user to the matching system settings page.
 * onCreate fills the static SettingsTheme fields, inflates the layout and makes this activity the
 * click listener of the back image and the two setting rows; onClick tells the views apart by
 * identity. The lock-screen row chooses between the developer-options page and the new-password
 * page, depending on whether a matching system package is installed, and each time also opens
 * CloseSystemScreenActivity with an instruction message. The brand row opens either
 * notification-listener settings or a web page, chosen by API level.
 */
package com.lf.mm.activity.content.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsTheme;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MobileMatch extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private BaseSettingLayout closeSystemScreenItem;
	private BaseSettingLayout phoneMatchItem;

	/**
	 * Created at the end of onCreate so onClick can use it; read only on devices below API level
	 * 18.
	 */
	private MatchUrlProvider urlProvider;

	@Override
	public void onClick(View view) {

		if (backImage == view) {
			this.finish();
			return;
		}

		if (closeSystemScreenItem == view) {
			// intent starts as the generic new-password action and is replaced only when the scan
			// below finds a matching system package. defaultMessage is the helper screen started
			// after either settings page, so it appears on top of that page.
			PackageManager manager = this.getApplicationContext().getPackageManager();
			Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
			Intent defaultMessage = new Intent();
			defaultMessage.setClass(this, CloseSystemScreenActivity.class);
			@SuppressLint("InlinedApi") List<PackageInfo> packages = manager
					.getInstalledPackages(PackageManager.GET_SERVICES);
			// Any exception thrown while scanning is swallowed, and control falls through to the
			// generic new-password path below.
			try {
				// a MIUI system package means the lock screen is switched off through the developer options
				for (PackageInfo packageInfo : packages) {
					if (packageInfo.packageName.contains(".miui.")) {
						// Only a package flagged as a system app counts, so a user-installed app
						// whose name contains ".miui." does not switch the path.
						if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
							intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
							this.startActivity(intent);
							String message = "第一步：开启开发者选项\n第二步：打开直接进入系统\n直接进入系统打不开？\n手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码";
							defaultMessage.putExtra("message", message);
							defaultMessage.putExtra("miui", true);
							this.startActivity(defaultMessage);
							// Returning here keeps the generic settings page and its message below
							// from also being started.
							return;
						}
					}
				}
			} catch (Exception e) {
			}
			this.startActivity(intent);
			String message = "选择：无/关闭";
			defaultMessage.putExtra("message", message);
			defaultMessage.putExtra("miui", false);
			this.startActivity(defaultMessage);
			return;
		}

		if (phoneMatchItem == view) {
			// API level 18 is the first level that offers notification listener settings; older
			// devices instead get a web page from urlProvider.
			if (Build.VERSION.SDK_INT >= 18) {
				this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
				// The toast text includes the app name, looked up at run time through
				// ResourceUtil.
				Toast.makeText(
						this,
						"勾选"
								+ getString(ResourceUtil.getStringId(this, "app_name"))
								+ "后按返回键即可。", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("showUri", this.urlProvider.getUrl());
				MobileMatch.this.startActivity(intent);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These are static fields, so the values set here are in place before setContentView
		// inflates the setting rows, and they stay in effect for later code in the process that
		// reads SettingsTheme. arrowDrawable is assigned twice, and the second assignment below is
		// the one that holds.
		SettingsTheme.titleStyle = ResourceUtil.getStyleId(this, "background_text_2_2");
		SettingsTheme.summaryStyle = ResourceUtil.getStyleId(this, "background_text_3_1");
		SettingsTheme.valueStyle = ResourceUtil.getStyleId(this, "background_text_2_2");
		SettingsTheme.mainTextStyle = ResourceUtil.getStyleId(this, "main_text_1_3");
		SettingsTheme.checkboxDrawable = ResourceUtil.getDrawableId(this, "ssmm_settings_checkbox");
		SettingsTheme.arrowDrawable = ResourceUtil.getDrawableId(this, "ssmm_image_goto_black");
		SettingsTheme.textColors = new int[] { getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")), Color.GRAY };
		SettingsTheme.dialogMessageBackground = ResourceUtil.getDrawableId(this, "dialog_message_bg");
		SettingsTheme.dialogTitleBackground = ResourceUtil.getDrawableId(this, "dialog_title_bg");
		SettingsTheme.updateNoticeDrawable = ResourceUtil.getDrawableId(this, "settings_update_notice");
		SettingsTheme.radioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
		SettingsTheme.dialogRadioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
		SettingsTheme.gravity = Gravity.CENTER;
		SettingsTheme.buttonBackground = ResourceUtil.getDrawableId(this, "ssmm_button_1_bg");
		SettingsTheme.arrowDrawable = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");

		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_mobile_match"));
		backImage = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "ssmm_mobile_match_image_back"));
		backImage.setOnClickListener(this);
		closeSystemScreenItem = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this,
				"ssmm_mobile_match_close_system_screen"));
		closeSystemScreenItem.setOnClickListener(this);
		phoneMatchItem = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this,
				"ssmm_mobile_match_phone_match"));
		// The row title is the upper-cased Build.BRAND plus a fixed suffix, so a brand reported as
		// "abc" yields "ABC" followed by the suffix.
		String brand = Build.BRAND;
		brand = brand.toUpperCase() + " 适配";
		phoneMatchItem.setTitle(brand);
		phoneMatchItem.setOnClickListener(this);
		urlProvider = new MatchUrlProvider(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics library can bracket
		// each visit to this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

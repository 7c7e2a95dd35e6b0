/*
 * Runs the settings screen. onCreate fills the static SettingsTheme values before inflating the
 * layout, binds the setting rows and builds the version summary. onClick sends taps on the back
 * button, close-system-lock, phone-match and version rows to their own flows. A receiver
 * registered in onCreate and unregistered in onDestroy passes refresh keys into the two toggle
 * rows. The update checker is created on the first version tap, then reused, and released in
 * onDestroy.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.lf.mm.activity.content.settings.MatchUrlProvider;
import com.lf.mm.control.UpdateChecker;
import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsTheme;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingsActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	BaseSettingLayout	screenSwitcher;
	BaseSettingLayout screenUnlockVoice;
	private BaseSettingLayout closeSystemScreenItem;
	private BaseSettingLayout phoneMatchItem;
	private BaseSettingLayout screenVersionItem;
	private UpdateChecker versionChecker;
	private MatchUrlProvider settingsHelper;

	/**
	 * The filter in onCreate registers only "action_settings_refresh", so in practice both rows
	 * receive the same key from each broadcast.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("action_settings_refresh".equals(action)){
				String key1 = intent.getStringExtra("key_settings_refresh");
				screenSwitcher.updateValue(key1);
			}
			String key2 = intent.getStringExtra("key_settings_refresh");
			screenUnlockVoice.updateValue(key2);
		}
	};

	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}else if(closeSystemScreenItem == v){
			// The guide intent is built up front and gets different extras depending on which
			// system screen is opened first.
			PackageManager pm = getApplicationContext().getPackageManager();
			Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
			Intent intentActivity = new Intent();
			intentActivity.setClass(SettingsActivity.this, CloseSystemScreenActivity.class);

			// This scans every installed package for a system package whose name contains
			// ".miui.". On a match it opens developer settings and the guide with miui=true, then
			// returns. Any exception during the scan is swallowed and falls through to the generic
			// path.
			List<PackageInfo> pis = pm.getInstalledPackages(PackageManager.GET_SERVICES);
			try{
				for(PackageInfo pi : pis){
					// A nonzero FLAG_SYSTEM bit marks the package as part of the system image, so
					// user-installed packages with that name fragment do not count.
					if(pi.packageName.contains(".miui.") && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
						intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
						startActivity(intent);
						
						intentActivity.putExtra("message", "第一步："+"开启开发者选项"+"\n"+
								 "第二步："+"打开直接进入系统"+"\n"+
								"直接进入系统打不开？"+"\n"+
								
								"手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码");
						intentActivity.putExtra("miui", true);
						startActivity(intentActivity);
						return;
					}
				}
			} catch(Exception e){
			}

			// On this path intent still holds ACTION_SET_NEW_PASSWORD, because it is only
			// reassigned just before the early return.
			startActivity(intent);

			intentActivity.putExtra("message", "选择："+"无/关闭");
			intentActivity.putExtra("miui", false);
			// The guide is started after the system screen so that it opens on top of it.
			startActivity(intentActivity);
		
		}
		else if (phoneMatchItem == v) {
			// 友盟统计点击机型适配项
			MobclickAgent.onEvent(SettingsActivity.this,
					getString(ResourceUtil.getStringId(SettingsActivity.this, "click_phone_match_count")));
			// From API 18 the notification-listener settings screen is opened directly, with a
			// toast telling the user what to tick. Older versions show the page from
			// MatchUrlProvider in WebActivity instead.
			if (android.os.Build.VERSION.SDK_INT >= 18) {
				Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
				startActivity(intent);
				Toast.makeText(SettingsActivity.this,
						"勾选" + getString(ResourceUtil.getStringId(SettingsActivity.this, "app_name")) + "后按返回键即可。",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(SettingsActivity.this, WebActivity.class);
				String url = settingsHelper.getUrl();
				intent.putExtra("showUri", url);
				startActivity(intent);
			}
			return;
		}
		else if (screenVersionItem == v) {
			// The checker is created on the first tap and reused afterwards; onDestroy releases it
			// only if it was ever created.
			if (versionChecker == null) {
				versionChecker = new UpdateChecker(this);
			}
			versionChecker.checkUpdate(true, true, getString(ResourceUtil.getStringId(this, "product_version")));
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SettingsTheme fields are static and are assigned before setContentView, so their values
		// are already set when the layout's setting rows are inflated.
		SettingsTheme.titleTextStyle = ResourceUtil.getStyleId(this, "background_text_2_2");
		SettingsTheme.summaryTextStyle = ResourceUtil.getStyleId(this, "background_text_3_1");
		SettingsTheme.valueTextStyle = ResourceUtil.getStyleId(this, "background_text_2_2");
		SettingsTheme.buttonTextStyle = ResourceUtil.getStyleId(this, "main_text_1_3");
		
		SettingsTheme.checkboxDrawable = ResourceUtil.getDrawableId(this, "ssmm_settings_checkbox");
		SettingsTheme.arrowDrawable = ResourceUtil.getDrawableId(this, "ssmm_image_goto_black");
		SettingsTheme.textColors = new int[]{getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")),
									Color.GRAY};
		
		SettingsTheme.dialogMessageBackground = ResourceUtil.getDrawableId(this, "dialog_message_bg");
		SettingsTheme.dialogTitleBackground = ResourceUtil.getDrawableId(this, "dialog_title_bg");
		SettingsTheme.dialogHeaderBackground = ResourceUtil.getDrawableId(this, "dialog_title_bg");
		SettingsTheme.radioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
		SettingsTheme.dialogRadioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
		SettingsTheme.textGravity = Gravity.CENTER;
		SettingsTheme.buttonBackground = ResourceUtil.getDrawableId(this, "ssmm_button_1_bg");
		// This reassigns arrowDrawable, so this drawable replaces the one set a few lines above.
		SettingsTheme.arrowDrawable = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");
		
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_settings"));
				
		backButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "ssmm_settings_image_back"));
		backButton.setOnClickListener(this);

		screenSwitcher = (BaseSettingLayout) findViewById(ResourceUtil
				.getViewId(this, "ssmm_settings_screen_switcher"));
		screenUnlockVoice = (BaseSettingLayout) findViewById(ResourceUtil.getViewId(this, "ssmm_settings_screen_unlock_voice"));
		
		closeSystemScreenItem = (BaseSettingLayout) findViewById(ResourceUtil
				.getViewId(this, "ssmm_settings_close_system_screen"));
		closeSystemScreenItem.setOnClickListener(this);

		phoneMatchItem = (BaseSettingLayout) findViewById(ResourceUtil
				.getViewId(this, "ssmm_settings_phone_match"));
		// The row title is the upper-cased device brand plus a suffix; for example, brand "abc"
		// gives "ABC " followed by the suffix.
		String phone = Build.BRAND.toUpperCase();
		phone += " 适配";
		phoneMatchItem.setTitleText(phone);
		phoneMatchItem.setOnClickListener(this);
		
		screenVersionItem = (BaseSettingLayout) findViewById(ResourceUtil
                                                .getViewId(this, "ssmm_settings_screen_version"));
		screenVersionItem.setOnClickListener(this);

		// ver starts empty so the channel step below can still append to it if the package lookup
		// fails.
		String ver = "";
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			ver = pi.versionName;
			screenVersionItem.setSummaryText("当前版本："+ver);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The channel from manifest meta-data is appended after two spaces; for example,
		// versionName "1.2" and channel "c" give "1.2  c". A missing meta-data bundle throws, is
		// caught, and leaves the summary from the first block.
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			ver += "  "+appInfo.metaData.getString("UMENG_CHANNEL");
			screenVersionItem.setSummaryText("当前版本:"+ver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");

		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or the unregister throws.
		registerReceiver(refreshReceiver, filter);
		// The helper is only read when the phone-match row is tapped on API levels below 18.
		settingsHelper = new MatchUrlProvider(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
		if (versionChecker != null) {
			versionChecker.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent pause and resume calls are paired across onPause and onResume for session
		// statistics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

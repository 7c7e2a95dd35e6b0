package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * A small hint shown over the system settings screen that the settings page opened: how to turn
 * off the system lock screen (extra "message"); extra "miui" picks the title for those phones.
 */
public class CloseSystemScreenActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "saver_activity_close_system"));
		boolean miui = getIntent().getBooleanExtra("miui", false);
		((TextView) findViewById(ResourceUtil.getViewId(this, "close_system_title"))).setText(
				ResourceUtil.getStringId(this, miui ? "close_system_title_miui"
						: "close_system_title"));
		String message = getIntent().getStringExtra("message");
		((TextView) findViewById(ResourceUtil.getViewId(this, "close_system_message")))
				.setText(message == null ? "" : message);
		findViewById(ResourceUtil.getViewId(this, "close_system_ok")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

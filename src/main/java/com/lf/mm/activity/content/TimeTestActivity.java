/*
 * A test screen that keeps a day counter in private shared preferences. onCreate reads the counter
 * into dayCount and shows it. The two buttons get NextDayClickListener and
 * PreviousDayClickListener, each holding this activity.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class TimeTestActivity extends Activity {
	
	private Button secondButton;
	private Button firstButton;
	TextView dayCountView;
	
	int dayCount = 0;

	/**
	 * The preferences file and the key use the same name, "ssmm_test_spf". commit writes
	 * synchronously and matches the read in onCreate.
	 */
	void saveDayCount() {
		SharedPreferences.Editor editor = getSharedPreferences("ssmm_test_spf",
				Context.MODE_PRIVATE).edit();
		editor.putInt("ssmm_test_spf", dayCount);
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_test"));

		secondButton = (Button) findViewById(ResourceUtil.getViewId(this, "button2"));
		firstButton = (Button) findViewById(ResourceUtil.getViewId(this, "button1"));
		dayCountView = (TextView) findViewById(ResourceUtil.getViewId(this, "textView1"));
	
		SharedPreferences sharedPreferences = getSharedPreferences("ssmm_test_spf",
				Context.MODE_PRIVATE);
		// A missing value reads as 0, so a fresh install shows day 0.
		dayCount = sharedPreferences.getInt("ssmm_test_spf", 0);
		dayCountView.setText("第"+dayCount+"天");
		
		secondButton.setOnClickListener(new NextDayClickListener(this));
		firstButton.setOnClickListener(new PreviousDayClickListener(this));
	}

}

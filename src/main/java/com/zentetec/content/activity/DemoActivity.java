/*
 * Activity that only shows the layout named "activity_demo", found by name through ResourceUtil.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.tool.ResourceUtil;

public class DemoActivity extends Activity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(ResourceUtil.getLayoutId(this, "activity_demo"));
	}
}

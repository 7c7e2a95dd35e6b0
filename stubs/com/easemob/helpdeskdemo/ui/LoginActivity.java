// Stand-in for the Easemob help-desk chat screen: a plain screen that shows which conversation it
// was opened for (extras "title", "message_to", "message_from", "userNickname"). No network.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if (title != null)
			setTitle(title);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText("会话: " + intent.getStringExtra("message_to") + "\n用户: "
				+ intent.getStringExtra("message_from") + " (" + intent.getStringExtra("userNickname") + ")");
		setContentView(text);
	}
}

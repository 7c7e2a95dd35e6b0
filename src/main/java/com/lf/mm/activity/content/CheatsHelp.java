/*
 * Activity that shows the help items from PushUtils.loadHelpItems in a ListView through
 * HelpListAdapter. Tapping an item passes its title and URL to WebActivity as the extras title and
 * showUri. The back image finishes the activity, and pause and resume are reported to
 * MobclickAgent.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.activity.content.help.HelpListAdapter;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * List of help articles; tapping one opens it in WebActivity.
 */
public class CheatsHelp extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backButton;
	private ListView helpList;
	/**
	 * Kept so that onItemClick can map a tapped position back to its CheatItem; it must be the
	 * same list that was given to the adapter.
	 */
	private List helpItems;

	public void onClick(View view) {
		if (view == backButton)
			finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_cheats"));

		this.backButton = (ImageView) findViewById(ResourceUtil
				.getViewId(this, "exchange_cheats_image_back"));
		this.backButton.setOnClickListener(this);

		this.helpList = ((ListView) findViewById(ResourceUtil.getViewId(
				this, "exchange_cheats_list_help")));
		this.helpList.setOnItemClickListener(this);
		// Loaded once in onCreate; the list is not refreshed while the screen stays open.
		this.helpItems = PushUtils.loadHelpItems(this);
		HelpListAdapter adapter = new HelpListAdapter(this, 0, this.helpItems);
		this.helpList.setAdapter(adapter);
	}

	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int position, long paramLong) {
		// position indexes helpItems directly, which relies on the adapter showing the items in
		// list order with no headers.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title",
				((CheatItem) this.helpItems.get(position)).getTitle());
		bundle.putString("showUri",
				((CheatItem) this.helpItems.get(position)).getUrl());
		intent.putExtras(bundle);
		intent.setClass(this, WebActivity.class);
		startActivity(intent);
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

/*
 * Friend list screen that loads friends in pages of 10 through FriendListService into an
 * AutoListView. Load-more, pull-to-refresh and data callbacks are created as fields, each holding
 * this activity. Depending on the outcome, the content area can be replaced by an empty-list view
 * or have a failure view with retry added. onPause and onResume report to the analytics agent, and
 * onDestroy clears the active flag.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.view.tools.ToastHelper;
import com.lf.mm.activity.content.adapter.FriendListAdapter;
import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.FriendListService;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.LoadMoreListener;
import com.lf.mm.view.tools.NoFriendView;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends Activity implements View.OnClickListener {

	AutoListView listView;
	FriendListAdapter adapter;
	List friendList;
	RelativeLayout contentLayout;
	WaitDialog loadingDialog;
	ToastHelper toast;

	/**
	 * Listener objects are created with the activity itself, before onCreate runs, and attached to
	 * the list in onCreate.
	 */
	private LoadMoreListener loadListener = new FriendLoadMoreListener(this);
	private RefreshListener refreshListener = new FriendRefreshListener(this);
	IncomeCallback dataCallback = new FriendLoadCallback(this);

	/**
	 * True from construction until onDestroy sets it false.
	 */
	boolean active = true;

	/**
	 * Replaces everything in the content area; clicks on the empty view go to onClick, which acts
	 * only on the back and right header ids.
	 */
	static void showNoFriendView(FriendActivity activity) {
		NoFriendView noFriendView = new NoFriendView(activity);
		noFriendView.setOnClickListener(activity);
		activity.contentLayout.removeAllViews();
		activity.contentLayout.addView(noFriendView,
				new LinearLayout.LayoutParams(-1, -1));
	}

	public void onClick(View paramView) {
		if (paramView.getId() == ResourceUtil.getViewId(this,
				"image_head_back")) {
			finish();
		} else if (paramView.getId() == ResourceUtil.getViewId(this,
				"image_head_righe_view")) {
			// Opens a web page with the first help item's title and showUri; an empty help list
			// makes get(0) throw IndexOutOfBoundsException.
			PushUtils.reportOnce(this,
					getString(ResourceUtil.getStringId(getApplicationContext(),
							"click_how_invite_friends")));
			List localList = PushUtils.loadApprenticeHelpItems(this);
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			localBundle.putString("title", ((CheatItem) localList.get(0)).getTitle());
			localBundle
					.putString("showUri", ((CheatItem) localList.get(0)).getShowUri());
			localIntent.putExtras(localBundle);
			localIntent.setClass(this, WebActivity.class);
			startActivity(localIntent);
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceUtil.getLayoutId(this, "m_activity_friend"));
		this.toast = new ToastHelper();
		findViewById(ResourceUtil.getViewId(this, "image_head_back"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getViewId(this, "image_head_righe_view"))
				.setOnClickListener(this);
		this.contentLayout = ((RelativeLayout) findViewById(ResourceUtil
				.getViewId(this, "layout_content")));
		this.listView = ((AutoListView) findViewById(ResourceUtil.getViewId(
				this, "friend_list_friend")));
		this.listView.setVisibility(View.GONE);
		this.friendList = new ArrayList();
		this.adapter = new FriendListAdapter(this, 0, this.friendList);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLoadMoreListener(this.loadListener);
		this.listView.setOnRefreshListener(this.refreshListener);
		// Page index is the item count divided by the page size: 25 items would give page 2, and
		// the fresh empty list here gives page 0.
		int i = this.friendList.size() / 10;
		FriendListService.getInstance(this).fetchFriends(i, 10,
				this.dataCallback);
		// The dialog is created after the fetch call; it can be cancelled by the user.
		this.loadingDialog = new WaitDialog(this, "加载中...", true, true);
		this.loadingDialog.show();
	}

	protected void onDestroy() {
		this.active = false;
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Adds the failure view on top of the existing children without removing them; retry goes
	 * through FriendViewListener.
	 */
	public void showloadFail() {
		RequestFailView localRequestFailView = new RequestFailView(this);
		this.contentLayout.addView(localRequestFailView,
				new LinearLayout.LayoutParams(-1, -1));
		localRequestFailView.setOnRetryListener(new FriendViewListener(this));
	}
}

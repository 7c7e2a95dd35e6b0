/*
 * Opens the income rule page in WebActivity when the rule row of FriendListAdapter is clicked.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.activity.WebActivity;

final class FriendRuleClickListener implements View.OnClickListener {
	private FriendListAdapter owner;

	FriendRuleClickListener(FriendListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		// Takes the third help item. The list must hold at least three entries, and that entry
		// must be a CheatItem.
		CheatItem localCheatItem = (CheatItem) PushUtils.loadApprenticeHelpItems(this.owner.context).get(2);
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		// The title and page URL go to WebActivity as the "title" and "showUri" extras.
		localBundle.putString("title", "规则详情");
		localBundle.putString("showUri", localCheatItem.getUrl());
		localIntent.putExtras(localBundle);
		localIntent.setClass(this.owner.context, WebActivity.class);
		this.owner.context.startActivity(localIntent);
	}
}

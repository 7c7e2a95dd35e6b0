/*
 * Requests the next friend page of 10 when the list asks for more, working out the page from the
 * count already held: 25 friends give 25 / 10 = page 2.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.friend.FriendListService;
import com.lf.mm.view.tools.LoadMoreListener;

final class FriendLoadMoreListener implements LoadMoreListener {

	private FriendActivity activity;

	FriendLoadMoreListener(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		int page = activity.friendList.size() / 10;
		FriendListService.getInstance(activity).fetchFriends(page, 10, activity.dataCallback);
	}

}

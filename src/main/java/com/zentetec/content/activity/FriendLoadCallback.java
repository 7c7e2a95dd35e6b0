/*
 * Handles each friend-page result for the friend screen, which uses pages of 10. Results are
 * appended to the shared friend list, and the list view's refresh and load-more spinners are
 * closed. The empty view or the failure view is shown when nothing has been loaded. Nothing
 * happens when the activity's active flag is false.
 */
package com.zentetec.content.activity;

import java.util.List;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.FriendItem;
import com.lf.mm.control.friend.model.FriendListResult;

final class FriendLoadCallback implements IncomeCallback {

	private FriendActivity activity;

	FriendLoadCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int errorCode, String message) {
		if (activity.active) {
			activity.loadingDialog.dismiss();
			// The failure view replaces the content only when the list is empty; if earlier pages
			// are loaded they stay, and only the toast appears.
			if (activity.friendList.size() == 0) {
				activity.showloadFail();
			}
			activity.toast.show(activity, message, Toast.LENGTH_SHORT);
			activity.listView.onRefreshComplete();
			activity.listView.onLoadComplete();
		}
	}

	@Override
	public final void onSuccess(Object model) {
		FriendListResult result = (FriendListResult) model;

		if (activity.active) {
			if (result.getCount() != 0) {
				activity.listView.setVisibility(View.VISIBLE);
				for (FriendItem item : (List<FriendItem>) result.getFriends()) {
					activity.friendList.add(item);
				}

				// A page shorter than 10 ends paging: e.g. when 7 friends come back, all 7 are
				// added and load-more is turned off.
				if (result.getFriends().size() < 10) {
					activity.listView.setNoMoreData(true);
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.listView.onLoadComplete();
			} else {
				// A count of 0 means no more pages. The no-friend view is shown only if the list is
				// still empty.
				activity.listView.setNoMoreData(true);
				activity.listView.onRefreshComplete();
				activity.listView.onLoadComplete();
				if (activity.friendList.size() == 0) {
					FriendActivity.showNoFriendView(activity);
				}
			}

			activity.loadingDialog.dismiss();
		}
	}
}

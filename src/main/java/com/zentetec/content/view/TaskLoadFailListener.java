/*
 * Listener used while the first load is pending; nothing happens when the owner is not active. A
 * failure dismisses the wait dialog and shows the fail view, a success fills the list before
 * dismissing the dialog, and a load start only dismisses the dialog.
 */
package com.zentetec.content.view;

import android.util.Log;

import com.lf.mm.control.TaskLoadListener;

import java.util.List;

final class TaskLoadFailListener implements TaskLoadListener {

	private TaskListView owner;

	TaskLoadFailListener(TaskListView listView) {
		owner = listView;
	}

	@Override
	public final void onLoadFailed() {
		if (owner.isActive) {
			Log.i("aaa", "----onFailonFailonFailonFail  ");
			owner.loadingDialog.dismiss();
			owner.showRequestFailed();
		}

	}

	@Override
	public final void onLoadStart() {
		if (owner.isActive) {
			owner.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onLoaded(List list) {
		if (owner.isActive) {
			owner.showTaskList();
			owner.loadingDialog.dismiss();
		}
	}

}

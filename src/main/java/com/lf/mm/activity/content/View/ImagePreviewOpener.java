/*
 * Opens the image preview screen with the current task's images, using the context of the owning
 * task info view.
 */
package com.lf.mm.activity.content.View;

import android.content.Intent;

import app.view.tools.ItemClickListener;
import com.lf.mm.control.TaskControlManager;
import com.lf.view.tools.activity.BaseImagePreActivity;

import java.util.ArrayList;

final class ImagePreviewOpener implements ItemClickListener {
	private TaskInfoView2 activity;
	ImagePreviewOpener(TaskInfoView2 activity){
		this.activity = activity;
	}
	@Override
	public final void openImagePreview() {
		Intent intent = new Intent();
		intent.setClass(activity.context, BaseImagePreActivity.class);
		// The cast requires getImagePaths to return an ArrayList, and the list travels in the
		// intent under the key imagepaths.
		intent.putExtra("imagepaths", (ArrayList<String>)TaskControlManager.getInstance(activity.context).getCurrentTask().getImagePaths());
		activity.context.startActivity(intent);
	}
}

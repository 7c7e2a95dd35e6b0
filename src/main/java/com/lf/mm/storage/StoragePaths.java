/*
 * Builds file paths under a hidden .doubi folder on external storage for exchange, task, user,
 * friend and shaidan data, with the base fixed at construction. Task file paths nest each task
 * item under its platform's task ID.
 */
package com.lf.mm.storage;

import android.os.Environment;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

public final class StoragePaths {
	
	private String basePath;
	
	public StoragePaths() {
		basePath = Environment.getExternalStorageDirectory() + "/.doubi";
	}
	
	public String getExchangePath() {
		return basePath + "/exchange";
	}
	
	public String getTaskPath(TaskInfo taskInfo) {
		return basePath + "/task/" + taskInfo.getTaskId();
	}
	
	public String getTaskFilePath(TaskItem taskItem) {
		// Example: a platform task ID of 7 and an item ID of 12 give base/task/7/12.
		return basePath + "/task/" + taskItem.getPlatform().getTaskId() + "/" + taskItem.getTaskId();
	}
	
	public String getTaskDirPath() {
		return basePath + "/task";
	}
	
	public String getUserPath() {
		return basePath + "/user";
	}

	public String getFriendPath() {
		return basePath + "/friend";
	}

	public String getBasePath() {
		return basePath;
	}
	
	public String getShaidanPath() {
		return basePath + "/toplist/shaidan";
	}
}

package com.lf.dbutil.tool.app;

/**
 * One installed app as PackageTracker lists it.
 */
public class AppDataModel {

	public String packageName;

	private PackageTracker tracker;

	public AppDataModel(PackageTracker tracker) {
		this.tracker = tracker;
	}
}

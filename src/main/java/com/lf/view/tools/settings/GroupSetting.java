package com.lf.view.tools.settings;

/**
 * One choice of a group: it is on when the group's stored value equals this setting's key.
 */
public class GroupSetting extends BooleanSetting {

	private String groupKey;
	private String groupValue;

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public void setGroupValue(String groupValue) {
		this.groupValue = groupValue;
	}
}

package com.lf.view.tools.settings;

/**
 * One setting of a settings definition file (see PushUtils.parseSettings): its key, the key of the
 * setting it belongs to, title, icon, summary texts and whether it shows an update notice.
 */
public abstract class Setting {

	private String key;
	private String parentKey;
	private String title;
	private String icon;
	private String summary;
	private String summaryPre;
	private String summarySuf;
	private boolean updateNotice;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSummaryPre(String summaryPre) {
		this.summaryPre = summaryPre;
	}

	public void setSummarySuf(String summarySuf) {
		this.summarySuf = summarySuf;
	}

	public void setUpdateNotice(boolean updateNotice) {
		this.updateNotice = updateNotice;
	}
}

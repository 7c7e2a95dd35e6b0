/*
 * Plain holder for one ad's fields, filled through the setters; the getters give back its name,
 * package name and the URLs of its APK, icon, poster and images.
 */
package com.fentalix.controler.tools.entry.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an entry (an <ad_item> of getAd.xml, read by PushUtils.parseAds).
 */
public class AdInfo {

	private String id;
	private String name;
	private String apk;
	private String icon;
	private String title;
	private String info;
	private String poster;
	private String packageName;
	private String versions;
	private String space;
	/**
	 * Created once and never replaced, so whatever is added through the list a getter returns
	 * stays in this ad.
	 */
	private List images = new ArrayList();

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public String getApkUrl() {
		return apk;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconUrl() {
		return icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPosterUrl() {
		return poster;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public List getImages() {
		return images;
	}

	/**
	 * Returns the same list object as getImages.
	 */
	public List getImageUrls() {
		return images;
	}
}

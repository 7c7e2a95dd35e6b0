/*
 * Plain holder for a theme's fields, set while its description is parsed and read by ContentPaths
 * and ResourceManager. Switcher values arrive as strings and are turned into booleans by isOn in
 * their setters, while the other flags take booleans. resourceId names the theme's folder and zip,
 * and resourceType is the value that queryResources matches.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.ArrayList;

/**
 * One lock-screen theme as its description.xml describes it. The switchers come as "0"/"1"
 * strings; "1" turns one on.
 */
public class CommonResource {

	/**
	 * ContentPaths builds <base>/resources/<id>/ and <id>.zip from it, and ResourceManager matches
	 * themes by it, so it has to work as a single folder name.
	 */
	private String resourceId;
	private String resourceTitle;
	private String introduction;
	/**
	 * ResourceManager sets it to true only for themes read from the app's asset zips; it stays
	 * false for all others.
	 */
	private boolean isAssets;
	private String resourceKey;
	private String resourceAuthor;
	private int payPoint;
	private String version;
	private String resourceSize;
	private String lastOperationTime;
	private int downloadPoint;
	/**
	 * Compared with equals against the class id in ResourceManager.queryResources; a null type
	 * matches no class.
	 */
	private String resourceType;
	/**
	 * These two flags take booleans directly, unlike the switchers below, which arrive as "0"/"1"
	 * strings.
	 */
	private boolean customScreen;
	private boolean diyScreen;
	private int bgChangeStyle;
	private boolean innerWallpaper;
	private boolean headerChange;
	private boolean movingBg;
	private boolean staticBg;
	private boolean skin;
	private boolean hardResource;
	private String keyWords;
	private long downloadTime;
	/**
	 * Created once. getAssemblys returns this same list, so changes made through it or through
	 * addAssembly are seen by every holder of the theme.
	 */
	private ArrayList<ScreenAssembly> assemblys = new ArrayList<ScreenAssembly>();

	/**
	 * true only for exactly "1": null, "0", " 1" and "true" all give false.
	 */
	private static boolean isOn(String value) {
		return "1".equals(value);
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsAssets(boolean isAssets) {
		this.isAssets = isAssets;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	public String getResourceAuthor() {
		return resourceAuthor;
	}

	public void setResourceAuthor(String resourceAuthor) {
		this.resourceAuthor = resourceAuthor;
	}

	public int getPayPoint() {
		return payPoint;
	}

	public void setPayPoint(int payPoint) {
		this.payPoint = payPoint;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public void setResourceSize(String resourceSize) {
		this.resourceSize = resourceSize;
	}

	public String getLastOperationTime() {
		return lastOperationTime;
	}

	public void setLastOpertaionTime(String lastOperationTime) {
		this.lastOperationTime = lastOperationTime;
	}

	public int getDownloadPoint() {
		return downloadPoint;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public boolean isCustomScreen() {
		return customScreen;
	}

	public void setIsCustomScreen(boolean customScreen) {
		this.customScreen = customScreen;
	}

	public boolean isDiyScreen() {
		return diyScreen;
	}

	public void setIsDiyScreen(boolean diyScreen) {
		this.diyScreen = diyScreen;
	}

	public int getBgChangeStyle() {
		return bgChangeStyle;
	}

	public void setBgChangeStyle(int bgChangeStyle) {
		this.bgChangeStyle = bgChangeStyle;
	}

	public boolean getInnerWallpaper() {
		return innerWallpaper;
	}

	/**
	 * Takes the raw string: "1" sets the flag, and any other value, null included, clears it.
	 */
	public void setInnerWallpaper(String innerWallpaper) {
		this.innerWallpaper = isOn(innerWallpaper);
	}

	public boolean getHeaderChange() {
		return headerChange;
	}

	public void setHeaderChange(String headerChange) {
		this.headerChange = isOn(headerChange);
	}

	public boolean getMovingBg() {
		return movingBg;
	}

	public void setMovingBg(String movingBg) {
		this.movingBg = isOn(movingBg);
	}

	public boolean getStaticBg() {
		return staticBg;
	}

	public void setStaticBg(String staticBg) {
		this.staticBg = isOn(staticBg);
	}

	public boolean isSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = isOn(skin);
	}

	public boolean isHardResource() {
		return hardResource;
	}

	/**
	 * Like the other switcher setters, a later call overwrites an earlier one: "0" after "1" turns
	 * the flag off.
	 */
	public void setIsHardResource(String hardResource) {
		this.hardResource = isOn(hardResource);
	}

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTimel(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public ArrayList<ScreenAssembly> getAssemblys() {
		return assemblys;
	}

	/**
	 * Appends in call order, duplicates included.
	 */
	public void addAssembly(ScreenAssembly assembly) {
		assemblys.add(assembly);
	}
}

package com.fentalix.screensaver.controler.content.editor;

/**
 * One part of a lock-screen theme (background, wallpaper, sound, password skin, text). Its class
 * id picks the folder that its files are kept in.
 */
public abstract class ScreenAssembly {

	private String classId;
	private String id;
	private String resourceName;
	private String type;
	private String user;
	private String zipSize;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}

	public String getZipSize() {
		return zipSize;
	}
}

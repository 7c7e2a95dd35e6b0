/*
 * Data holder for one downloadable task, built from or written back to a JSON object. The JSON
 * constructor reads id, name, iconUrl, description, filesize, infoImages, package, download and
 * ver as required keys. It reads sub_task_info, cate and down_income only when present. toJson
 * writes every field back under those same keys, so objects stored by TaskProvider.writeTaskInfo
 * can be parsed again by this constructor.
 */
package com.lf.mm.control.task.tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TaskInfo {
	private String id;
	private String name;
	private String iconUrl;
    private String description;
    private String filesize;
    /**
     * Holds image entries as strings. It is non-null after either constructor and has no setter.
     */
    private List infoImages;
    private String packageName;
    private String downloadUrl;
    private String version;
    private String category;
	private String subTaskInfo;
    /**
     * Stays 0.0 when the JSON has no down_income key.
     */
    private double downIncome;
	
	public TaskInfo() {
		infoImages = new ArrayList();
	}
	public TaskInfo(JSONObject object) throws JSONException {
		// A null object is rejected with a JSONException, so callers handle it like any other
		// parse failure.
		if (object == null) {
			throw new JSONException("传入的参数为空");
		}
		infoImages = new ArrayList();
		// getString throws JSONException when a required key is missing, so a partial object
		// produces no TaskInfo.
		this.id = object.getString("id");
		this.name = object.getString("name");
		this.iconUrl = object.getString("iconUrl");
		this.description = object.getString("description");
		this.filesize = object.getString("filesize");
		// infoImages must be present as an array; each element is read with getString.
		JSONArray arr = object.getJSONArray("infoImages");
		for (int i = 0, len = arr.length(); i < len; i++) {
			infoImages.add(arr.getString(i));
		}
		this.packageName = object.getString("package");
		this.downloadUrl = object.getString("download");
		this.version = object.getString("ver");
		//作为子任务发送过来的string字符
		if (object.has("sub_task_info")) {
			this.subTaskInfo = object.getString("sub_task_info");
		}
		if (object.has("cate")) {
			this.category = object.getString("cate");
		}
        if (object.has("down_income")) {
            this.downIncome = object.getDouble("down_income");
        }
	}
	public final JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("id", id);
		object.put("name", name);
		object.put("iconUrl", iconUrl);
		object.put("description", description);
		object.put("filesize", filesize);
		JSONArray arr = new JSONArray();
		if (infoImages != null) {
			for (Iterator iterator = infoImages.iterator(); iterator.hasNext();) {
				arr.put(iterator.next());
			}
		}
		object.put("infoImages", arr);
		object.put("package", packageName);
		object.put("download", downloadUrl);
		object.put("ver", version);
		// org.json removes a key when put is given null, so unset sub_task_info and cate are left
		// out of the output. This matches the optional reads in the constructor.
		object.put("sub_task_info", subTaskInfo);
		object.put("cate", category);
		// down_income is always written, as 0.0 when never set.
		object.put("down_income", downIncome);
		return object;
	}
    public final void setDownIncome(double m) {
        downIncome = m;
    }
	public final void setId(String id) {
		this.id = id;
	}
	public final String getId() {
		return id;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public final String getIconUrl() {
		return iconUrl;
	}
	public final void setDescription(String info) {
		this.description = info;
	}
	public final String getDescription() {
		return description;
	}
	public final void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public final String getFilesize() {
		return filesize;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * Returns the list itself, so callers that add to it change this object.
	 */
	public final List getInfoImages() {
		return infoImages;
	}
	public final void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}
	public final String getPackageName() {
		return packageName;
	}
	public final void setVersion(String code) {
		this.version = code;
	}
	public final String getDownloadUrl() {
		return downloadUrl;
	}
	public final void setSubTaskInfo(String subTaskInfo) {
		this.subTaskInfo = subTaskInfo;
	}
	public final String getVersion() {
		return version;
	}
	public final void setCategory(String category) {
		this.category = category;
	}
	public final String getSubTaskInfo() {
		return subTaskInfo;
	}
	public final String getCategory() {
		return category;
	}
    public final double getDownIncome() {
        return downIncome;
    }
}

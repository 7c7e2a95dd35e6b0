/*
 * Holds a source's three display texts, starting from built-in defaults. The JSON constructor
 * replaces only the texts whose keys are present, so partial config keeps the rest.
 */
package com.lf.mm.control.task.tool;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskTexts {
	
	private String downTitle;
	private String downContent;
	private String signTitle;
	
	public TaskTexts(TaskConfig taskConfig) {
		downTitle = "我要试玩";
		downContent = "进入软件试玩1分钟";
		signTitle = "我爱签到";
	}

	public TaskTexts(TaskConfig taskConfig, JSONObject json) throws JSONException {
		downTitle = "我要试玩";
		downContent = "进入软件试玩1分钟";
		signTitle = "我爱签到";
		
		if(json.has("down_title")) downTitle = (json.getString("down_title"));
		if(json.has("down_content")) downContent = json.getString("down_content");
		if(json.has("sign_title")) signTitle = json.getString("sign_title");
		if(json.has("sign_content")) json.getString("sign_content");
	}

	public final String getDownTitle() {
		return downTitle;
	}

	public final String getDownContent() {
		return downContent;
	}

	public final String getSignTitle() {
		return signTitle;
	}
}

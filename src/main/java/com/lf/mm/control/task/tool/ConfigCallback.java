/*
 * Fills a TaskConfig from the remote app config: each known section's keys are copied into the
 * matching config map, task-count limits are written to SharedPreferences, and then the listener
 * is told to proceed. The stored value types (Double, Integer, Long, TaskTexts, String) are the
 * ones TaskConfig's getters cast back to.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.callback.IncomeCallback;
import com.fentalix.controler.tools.params.AppConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback implements IncomeCallback {

	private TaskConfig config;
	private final IncomeCallback listener;

	ConfigCallback(TaskConfig config, IncomeCallback listener) {
		this.config = config;
		this.listener = listener;
	}

	/**
	 * An error is passed on as onSuccess(true), so the listener proceeds with whatever the config
	 * maps already hold.
	 */
	@Override
	public final void onError(int errCode, String message) {
		if(listener != null) {
			listener.onSuccess(true);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		AppConfig appConfig = (AppConfig) result;
		JSONObject json = appConfig.getJsonObject("task_income");
		Iterator keys = json.keys();
		while(keys.hasNext()) {
			// Each key has its own try, so a value of the wrong type skips only that key.
			try {
				String key = (String) keys.next();
				double value = json.getDouble(key);
				config.taskIncome.put(key, value);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("third_sign_income");
		keys = json.keys();
		while(keys.hasNext()) {
			try {
				String key = (String) keys.next();
				double value = json.getDouble(key);
				config.thirdSignIncome.put(key, value);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("third_sign_count");
		keys = json.keys();
		while(keys.hasNext()) {
			try {
				String key = (String) keys.next();
				int value = json.getInt(key);
				config.thirdSignCount.put(key, value);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		// Values are seconds; TaskConfig.getTimeout multiplies by 1000, so 90 becomes 90,000 ms.
		json = appConfig.getJsonObject("third_exp_time");
		keys = json.keys();
		while(keys.hasNext()) {
			try {
				String key = (String) keys.next();
				long value = json.getLong(key);
				config.thirdExpTime.put(key, value);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("third_task_msg");
		keys = json.keys();
		while(keys.hasNext()) {
			try {
				String key = (String) keys.next();
				JSONObject value = json.getJSONObject(key);
				TaskTexts texts = new TaskTexts(config, value);
				config.thirdTaskMsg.put(key, texts);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("integral_wall_rate");
		keys = json.keys();
		while(keys.hasNext()) {
			try {
				String key = (String) keys.next();
				double value = json.getDouble(key);
				config.integralWallRate.put(key, value);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("task_num_control");
		keys = json.keys();
		// Only first_num, normal_num and after_num are saved; other keys are read and dropped.
		// commit writes each value before the loop moves on.
		SharedPreferences sp = config.context.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
		while(keys.hasNext()){
			try {
				String key = (String) keys.next();
				int value = json.getInt(key);
				if("first_num".equals(key)){
					//第一次任务数
					sp.edit().putInt("spf_task_key_task_num_first", value).commit();
				}else if("normal_num".equals(key)){
					//普通任务数
					sp.edit().putInt("spf_task_key_task_num_normal", value).commit();
				}else if("after_num".equals(key)){
					//后续任务数
					sp.edit().putInt("spf_task_key_task_num_after", value).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		json = appConfig.getJsonObject("share_url");
		// share_url is the only section checked for absence before reading its keys.
		if(json != null) {
			keys = json.keys();
			while(keys.hasNext()) {
				try {
					String key = (String) keys.next();
					String value = json.getString(key);
					config.shareUrls.put(key, value);
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(listener != null) {
			listener.onSuccess(true);
		}
	}
	
	
}

/*
 * Process-wide store of per-source settings: income, sign income, sign count, timeout and display
 * texts. Maps start empty and are filled by ConfigCallback after fetchConfig; until then every
 * getter returns its built-in default. Each getter maps the source class to a key ("dianle",
 * "waps", "third_u", else "default").
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import java.util.HashMap;

public final class TaskConfig {
	
	
	/**
	 * Created on the first getInstance call and keeps the context given then; later contexts are
	 * ignored.
	 */
	private static TaskConfig instance;
	
	HashMap taskIncome;// 任务的收益
	HashMap thirdSignIncome;
	HashMap thirdSignCount;
	HashMap thirdExpTime;
	HashMap thirdTaskMsg;
	HashMap integralWallRate;// 积分墙提成比例
	HashMap shareUrls;
	
	Context context;
	
	private TaskConfig(Context context) {
		this.context = context;
		taskIncome = new HashMap();
		thirdSignIncome = new HashMap();
		thirdSignCount = new HashMap();
		thirdExpTime = new HashMap();
		thirdTaskMsg = new HashMap();
		integralWallRate = new HashMap();
		shareUrls = new HashMap();
	}
	
	public static TaskConfig getInstance(Context context) {
		if(instance == null) {
			instance = new TaskConfig(context);
		}
		return instance;
	}
	
	/**
	 * A null source returns 0.2 without reading the map; a missing key also gives 0.2.
	 */
	public final double getIncome(TaskSource tool) {
		double result = 0.2;
		if(tool != null) {
			try {
				Object value;
				if(tool instanceof DianleTaskProvider){
					value = taskIncome.get("dianle");
				}else if(tool instanceof TaskChecker){
					value = taskIncome.get("waps");
				}else if (tool instanceof ThirdUTaskSource){
					value = taskIncome.get("third_u");
				}else{
					value = taskIncome.get("default");
				}
				// A value of another type throws on the cast, and the catch falls back to the
				// "default" entry or 0.2.
				result = value == null ? 0.2d : (Double)value;
			} catch(Exception e) {
				Object value = taskIncome.get("default");
				result = value == null ? 0.2d : (Double) value;
			}
		}
		return result;
	}

	/**
	 * Asynchronous; the maps are filled only once ConfigCallback.onSuccess runs, so getters called
	 * earlier see defaults.
	 */
	public final void fetchConfig(IncomeCallback listener) {
		FriendIncome.loadFriendIncome(context, new ConfigCallback(this, listener));
	}

	public final long getTimeout(TaskSource tool) {
		long result = 60000l;
		try {
			if(tool != null) {
				Object value;
				if(tool instanceof DianleTaskProvider){
					value = thirdExpTime.get("dianle");
				}else if(tool instanceof TaskChecker){
					value = thirdExpTime.get("waps");
				}else if (tool instanceof ThirdUTaskSource){
					value = thirdExpTime.get("third_u");
				}else{
					value = thirdExpTime.get("default");
				}
				// Stored seconds become milliseconds: 30 gives 30,000; no entry gives 60,000 ms.
				result = value == null ? 60000l : ((Long)value) * 1000l;
			}
		} catch(Exception e) {
			Object value = thirdExpTime.get("default");
			result = value == null ? 60000l : ((Long)value) * 1000l;
		}
		return result;
	}

	public final TaskTexts getTaskMsg(TaskSource tool) {
		// A fresh TaskTexts with default texts is returned when the source is null or has no
		// entry.
		TaskTexts result = new TaskTexts(this);
		try {
			if(tool != null) {
				Object value;
				if(tool instanceof DianleTaskProvider){
					value = (TaskTexts)thirdTaskMsg.get("dianle");
				}else if(tool instanceof TaskChecker){
					value = (TaskTexts)thirdTaskMsg.get("waps");
				}else if (tool instanceof ThirdUTaskSource){
					value = (TaskTexts)thirdTaskMsg.get("third_u");
				}else{
					value = (TaskTexts)thirdTaskMsg.get("default");
				}
				if(value == null) {
					result = new TaskTexts(this);
				} else {
					result = (TaskTexts) value;
				}
			}
		} catch(Exception e) {
			Object value = thirdTaskMsg.get("default");
			if(value == null) {
				result = new TaskTexts(this);
			} else {
				result = (TaskTexts)value;
			}
		}
		return result;
	}

	public final double getSignIncome(TaskSource tool) {
		double result = 0.05;
		try {
			if(tool != null) {
				Object value;
				if(tool instanceof DianleTaskProvider){
					value = thirdSignIncome.get("dianle");
				}else if(tool instanceof TaskChecker){
					value = thirdSignIncome.get("waps");
				}else if (tool instanceof ThirdUTaskSource){
					value = thirdSignIncome.get("third_u");
				}else{
					value = thirdSignIncome.get("default");
				}
				// Defaults to 0.05 when no value is configured.
				result = value == null ? 0.05d : (Double)value;
			}
		} catch(Exception e) {
			Object value = thirdSignIncome.get("default");
			result = value == null ? 0.05d : (Double)value;
		}
		return result;
	}

	public final int getSignCount(TaskSource tool) {
		int result = 1;
		try {
			if(tool != null) {
				Object value;
				if(tool instanceof DianleTaskProvider){
					value = thirdSignCount.get("dianle");
				}else if(tool instanceof TaskChecker){
					value = thirdSignCount.get("waps");
				}else if (tool instanceof ThirdUTaskSource){
					value = thirdSignCount.get("third_u");
				}else{
					value = thirdSignCount.get("default");
				}
				// Defaults to one sign-in when no value is configured.
				result = value == null ? 1 : (Integer)value;
			}
		} catch(Exception e) {
			Object value = thirdSignCount.get("default");
			result = value == null ? 1 : (Integer)value;
		}
		return result;
	}
}

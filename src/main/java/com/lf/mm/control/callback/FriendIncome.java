/*
 * Reads friend-income settings from the shared AppConfig and reports download results through
 * IncomeCallback. The static getters read values from the config's "friend_income" object. While
 * no config is loaded they start a config load whose result a no-op callback discards, and they
 * return 0.0. loadFriendIncome hands the caller the whole AppConfig through IncomeResultCallback.
 * As a DownloadListener2, an instance parses a finished response with ResponseParser.
 * IncomeLoadCallback then calls back into onSuccess, handleIncome and onError.
 */
package com.lf.mm.control.callback;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.friend.ResponseParser;
import com.fentalix.controler.tools.params.AppConfig;
import com.fentalix.controler.tools.params.AppParamsManager;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendIncome implements DownloadListener2,IncomeCallback{
	/**
	 * Example: friend_income {"friend_per":0.2} returns 0.2. A missing key throws JSONException,
	 * which is printed, and 0.0 is returned.
	 */
	public static double getFriendPer(Context context){
		AppParamsManager instance = AppParamsManager.getInstance(context);
		AppConfig config = instance.getConfig();
		if(config == null){
			// Whatever this load yields, this call still falls through to return 0.0.
			fetchFriendIncome(context, new EmptyFriendPercentCallback());
		}else{
			try {
				JSONObject jsonObject = config.getJson("friend_income");
				return jsonObject.getDouble("friend_per");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0.0;
	}
	
	/**
	 * The callback receives the AppConfig object itself in onSuccess, or error -9 when the config
	 * comes back null.
	 */
	public static void loadFriendIncome(Context context,IncomeCallback callback){
		AppParamsManager instance = AppParamsManager.getInstance(context);
		instance.loadConfig(new IncomeResultCallback(callback), "linghua");
	} 
	/**
	 * Reads friend_income.friend_unit_price.android, so {"friend_unit_price":{"android":0.5}}
	 * gives 0.5. It uses the same 0.0 fallback as getFriendPer.
	 */
	public static double getFriendUnitPrice(Context context){
		AppParamsManager instance = AppParamsManager.getInstance(context);
		AppConfig config = instance.getConfig();
		if(config == null){
			fetchFriendIncome(context, new EmptyUnitPriceCallback());
		}else{
			try {
				JSONObject jsonObject = config.getJson("friend_income");
				jsonObject = jsonObject.getJSONObject("friend_unit_price");
				return jsonObject.getDouble("android");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0.0;
	} 
	/**
	 * Unlike loadFriendIncome, the callback gets only the friend_income JSONObject. A null config
	 * or a missing section gives -9.
	 */
	private static void fetchFriendIncome(Context context,IncomeCallback callback){
		AppParamsManager instance = AppParamsManager.getInstance(context);
		instance.loadConfig(new IncomeJsonCallback(callback), "linghua");
	}

	
	@Override
	public void onError(int erroCode, String errorMsg) {
	}
	
	@Override
	public final void onSuccess(Object params) {
		// Params must be a JSONObject, as IncomeLoadCallback and IncomeJsonCallback pass.
		onFriendIncome((JSONObject) params);
	}

	public void onFriendIncome(JSONObject jsonfriend) {
		
	}

	

	/**
	 * Returning true tells IncomeLoadCallback that the error response was dealt with, which
	 * suppresses the -9 onError.
	 */
	public boolean handleIncome(JSONObject jsonfriend) {
		return false;
	}


	/**
	 * Set by IncomeLoadCallback to the last parsed response, whether success or error.
	 */
	JSONObject incomeJson;
	@Override
	public void onDownloadOver(int code, DownloadRequest request, InputStream is) {
		String responseBody = "";
		try {
			responseBody = TimeTickDispatcher.readStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only -3 leads to parsing, and an exception there reports -5. Codes -4 and -5 become
		// onError with that code, and any other code reports nothing.
		if (code == -3) {
			int action_code = -4;
			try {
				ResponseParser loader = new ResponseParser();
				loader.parseResponse(responseBody, new IncomeLoadCallback(this, loader));
			} catch (Exception e) {
				action_code = -5;
				onError(action_code, "加载失败");
				e.printStackTrace();
			}
		} else if (code == -5) {
			onError(-5,"加载失败");
		} else if (code == -4) {
			onError(-4,"加载失败");
		} 
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int percent) {
	}

	
	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}
}

/*
 * Handles the end of a CPC ad download. The response text is parsed as JSON, and each object in
 * its batch_ma array is handed to the TaskManager. The first stored task is then prepared, the
 * list is saved, and the callback gets true. On a JSON, read or parse error, the manager's loading
 * flag is cleared and the callback gets false. The start, pause and progress events do nothing.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.util.Log;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CpcAdDownloadListener implements DownloadListener2 {
	private TaskManager manager;
	private final Context context;
	private final IncomeCallback callback;

	CpcAdDownloadListener(TaskManager manager, Context context,
			IncomeCallback callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {

	}

	@Override
	public void onDownloadPause(DownloadRequest request) {

	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int processed) {

	}

	@Override
	public void onDownloadOver(int handle, DownloadRequest request,
			InputStream inputStream) {
		try {
			String str = TimeTickDispatcher.readStream(inputStream);

			if (str != null) {
				JSONObject json = new JSONObject(str);
				Log.d("CPCTaskTuis", "CPC广告数据--->" + json.toString());
				// A missing batch_ma key makes get throw JSONException, which takes the failure
				// path.
				JSONArray jsonArray = (JSONArray) json.get("batch_ma");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					manager.addTaskInfo(jsonObject);
				}
			}

			// This runs even when the stream gave null, so tasks already in the manager's list are
			// still prepared and saved.
			if (manager.taskInfos.size() > 0) {
				manager.prepareTask(context, (TaskInfo) manager.taskInfos.get(0));
			}
			manager.saveTaskInfos(manager.taskInfos);
			callback.onSuccess(true);
			manager.setLoading(false);
		} catch (JSONException e) {
			e.printStackTrace();
			manager.setLoading(false);
			callback.onSuccess(false);
		} catch (IOException e) {
			e.printStackTrace();
			manager.setLoading(false);
			callback.onSuccess(false);
		} catch (ParseException e) {
			e.printStackTrace();
			manager.setLoading(false);
			callback.onSuccess(false);
		}

	}
}

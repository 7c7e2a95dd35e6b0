package com.lf.mm.control.task;

import android.app.Activity;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskControlManagerTest;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests that run one task item share: the backend, the record of what the task listener
 * heard, and the singletons dropped after each test.
 */
public abstract class TaskRunBase {

	@Rule
	public BackendRule backend = new BackendRule();

	Activity activity;
	TaskControlManager manager;
	final List<String> results = new ArrayList<String>();

	final TaskCallback listener = new TaskCallback() {
		public void onProgress(TaskItem info, int progress) {
		}

		public void onComplete(TaskItem info) {
			results.add("done " + info.getTaskId());
		}

		public void onError(TaskItem info, String errorMsg) {
			results.add("error " + errorMsg);
		}
	};

	/** Later test classes start without this one's singletons. */
	@After
	public void tearDown() throws Exception {
		TaskControlManagerTest.reset();
	}
}

/*
 * Joins the server's task list with the DOW ad list and updates the provider before loading ends.
 * It keeps the server tasks whose platform matches the given literal and groups the ad maps by
 * their id. Each group whose id matches a task stored locally under the duomeng/src data folder
 * either adds the ad's name to pending or has tasks built from it. Both outcomes finish the same
 * way: the provider's ads become its tasks, the callback hears success true, and
 * finishLoading(false) runs.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class TaskGroupCallback implements IncomeCallback {
	private TaskListListener parent;
	private final IncomeCallback callback;
	private final List tasks;

	TaskGroupCallback(TaskListListener paren,IncomeCallback call,List tasks2){
		parent=paren;
		this.callback = call;
		this.tasks=tasks2;
	}

	public final void onError(int code, String message) {
		   // A failed task fetch is still reported as success, using whatever ads the provider
		   // already holds.
		   parent. owner.setTasks(parent.owner.ads);
		   callback.onSuccess(Boolean.valueOf(true));
		   parent.owner.finishLoading(false);
		}

	@SuppressWarnings("unchecked")
	public final void onSuccess(Object result) {
		List allTasks = (List) result;
		final List<TaskInfo2> td =new ArrayList<TaskInfo2>();
		for (TaskInfo2 info2 : (List<TaskInfo2>) allTasks) {
			if(info2.getPlatform().equals("多盟")){
				td.add(info2);
			}
		}
		parent.owner.taskList=td;//多盟任务集合
		   
		HashMap<String, Object> taskmap = new HashMap<String, Object>();
		// Groups the ad maps by their id as text; two ads whose "id" is the Integer 5 both land in
		// the list under key "5".
		for (Map<String, Object> map2 : (List<Map<String, Object>>) tasks) {
			
			for (Map.Entry<String, Object> entry : map2.entrySet()) {
				String key =   (String) entry.getKey();
				if (key.equals("id")) {
					String mid = "" + entry.getValue(); 
					if (taskmap.get(mid) == null) {
						ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();
						al.add(map2);
						taskmap.put(mid, al);
					} else {
						ArrayList<Map<String, Object>> al2 = (ArrayList<Map<String, Object>>) taskmap.get(mid);
						al2.add(map2);
					}
				}
			}
		}

		Iterator it = taskmap.keySet().iterator();
		String packageName = null;
		String  adName = null;
		// 查找任务是否在本地
		List<TaskInfo> adtasks =parent.owner.loadTaskInfos(new File(PushUtils.getTaskDataDir(parent.owner.getContext()) + "/duomeng/src"));
		while (it.hasNext()) {
			String key = (String) it.next();
			for (TaskInfo adTask : adtasks) {
				// Only ad ids that also match a locally stored task go any further.
				if (!key.equals(adTask.getId()))continue;
					adName =""+((Map<String, Object>) ((ArrayList) taskmap.get(adTask.getId())).get(0)).get("name");
					packageName = ""+ ((Map<String, Object>) ((ArrayList) taskmap.get(adTask.getId())).get(0)).get("pack_name");
					List<TaskInfo2> tasklist = parent.owner.findTasksByPackage(packageName);
					// An ad is built only if some server task for its package has status "10";
					// otherwise its name is added to pending, once at most.
					boolean need = false;
					if (tasklist != null) {
						for (TaskInfo2 task2 : tasklist) {
							if (task2.getStatus().equals("10")) {
								need = true;
								break;
							}
						}
					} 
					if (!need) {
						if (!parent.owner.pending.contains(adName))
							parent.owner.pending.add(adName);
					} else {
						try {
							parent.owner.buildTasks((ArrayList) taskmap.get(adTask.getId()),adTask);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
			}
			
		}
		StringBuilder sb=new StringBuilder();
		for (String p : parent.owner.pending) {
			sb.append(p+"---");
		}
		parent.owner.setTasks(parent.owner.ads);
		callback.onSuccess(Boolean.valueOf(true));
		   parent.owner.finishLoading(false);
	 

	}

}

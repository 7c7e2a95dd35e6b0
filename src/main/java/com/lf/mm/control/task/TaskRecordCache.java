/*
 * Keeps one TaskCondition per package name, both in memory and as a JSON file under
 * taskdata/verify in the external files dir. getRecord returns the cached or stored record, or
 * builds a new one from the item. loadRecord reads the file on a cache miss, and saveRecord writes
 * a record out. removeRecord and deleteRecord drop a record from memory, and deleteRecord also
 * deletes its file.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.task.model.TaskItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TaskRecordCache
{
  private static TaskRecordCache instance;
  private Context context;
  private Map<String, TaskCondition> records;

  private TaskRecordCache(Context context1){
    this.context = context1;
    this.records = new HashMap();
  }

  public static TaskRecordCache getInstance(Context context1) {
    if(instance==null){
      instance = new TaskRecordCache(context1);
    }
    return instance;
  }

  private File getRecordFile(String packageName) {
    File root = new File(this.context.getExternalFilesDir(null) + File.separator + "taskdata");
    File dataDir = new File(root, "verify");
    dataDir.mkdirs();
    return new File(dataDir,packageName);
  }

  public final synchronized TaskCondition getRecord(TaskItem item) {
    String packageName = item.getPackageName();
    TaskCondition record = loadRecord(packageName);
    if (record==null) {
      // A new record is only cached, not written; it reaches disk only when saveRecord is called
      // for it.
      record = new TaskCondition(this.context, item);
      this.records.put(packageName, record);
    }
    return record;
  }

  public final TaskCondition loadRecord(String packageName)
  {
    TaskCondition record;
    synchronized (this){
      record = this.records.get(packageName);
      if (record==null){
        File file = getRecordFile(packageName);
        // A file that fails to parse is logged and left in place, so every later miss tries to
        // parse it again.
        if (file.exists()){
          try {
            JSONObject obj = new JSONObject(TimeTickDispatcher.readFile(file));
            TaskCondition condition = new TaskCondition(this.context, obj);
            records.put(packageName, condition);
            record = condition;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return record;
  }

  public final void removeRecord(TaskItem item, TaskCondition record) {
    String packageName = item.getPackageName();
    this.records.remove(packageName);
    // The file is left on disk, so a later getRecord for the same package reloads the saved state.
    record.release();
  }

  public final void saveRecord(String packageName, TaskCondition record) {
    synchronized(this){
      File file = getRecordFile(packageName);
      try {
        TimeTickDispatcher.writeFile(record.toJson().toString(), file, false);
      } catch (Exception e) {
        e.printStackTrace();
      } 
    } 
  }

  public final void deleteRecord(TaskItem item)
  {
    try {
      File file = getRecordFile(item.getPackageName());
      file.delete();
      records.remove(item.getPackageName());
    } catch (Exception e) {
    }
  }
}

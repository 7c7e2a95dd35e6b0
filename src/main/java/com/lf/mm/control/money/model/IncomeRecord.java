/*
 * Models one entry in an income history, built either through setters or from a server JSON
 * object. The JSON constructor splits the timestamp into a month/day string, an hour/minute string
 * and epoch milliseconds. It also maps the numeric type code to a display label and resolves the
 * related task from an embedded task JSON. describe() then combines the type code, the task title
 * and, for one code, the entrance id into a single display line.
 */
package com.lf.mm.control.money.model;

import android.content.Context;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class IncomeRecord
{
  /**
   * Holds the raw server timestamp only until parsing succeeds; after that it holds the MM/dd
   * form.
   */
  private String time;
  private String shortTime;
  private String typeStatus;
  private String typeName;
  private String taskName;
  private String taskId;
  private double value;
  private TaskItem task;
  private String entranceId;
  /**
   * Stays 0 if the timestamp cannot be parsed.
   */
  private long timeMillis;
  
  /**
   * Leaves every field at its default; entranceId has no setter, so it stays null on records built
   * this way.
   */
  public IncomeRecord() {}
  
  /**
   * A null object gives a record with all fields at their defaults and no placeholder task; a
   * missing key throws JSONException from getString or getDouble.
   */
  public IncomeRecord(Context paramContext, JSONObject paramJSONObject)
    throws JSONException
  {
    if (paramJSONObject != null)
    {
      this.taskId = paramJSONObject.getString("task_id");
      this.time = paramJSONObject.getString("time");
      try
      {
        // A new SimpleDateFormat is made for each parse and format, so nothing is shared between
        // records; for example, a value in yyyy-MM-dd HH:mm:ss form becomes MM/dd in time and
        // HH:mm in shortTime.
        Date localDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this.time);
        this.timeMillis = localDate.getTime();
        this.time = new SimpleDateFormat("MM/dd").format(localDate);
        this.shortTime = new SimpleDateFormat("HH:mm").format(localDate);
      }
      catch (ParseException localParseException)
      {
        // On a parse failure, time keeps the raw server string, shortTime stays null and
        // timeMillis stays 0, and construction goes on.
        localParseException.printStackTrace();
      }
      this.typeStatus = paramJSONObject.getString("type_status");
      this.entranceId = paramJSONObject.getString("entrance_id");
      // Codes 10 and 5 share one label; any code not listed leaves typeName null.
      if ("10".equals(this.typeStatus)) {
        this.typeName = "\u4F53\u9A8C";
      } else if ("20".equals(this.typeStatus)) {
        this.typeName = "\u7B7E\u5230";
      } else if ("5".equals(this.typeStatus)) {
        this.typeName = "\u4F53\u9A8C";
      } else if ("30".equals(this.typeStatus)) {
        this.typeName = "\u65B0\u624B";
      } else if ("6".equals(this.typeStatus)) {
        this.typeName = "\u6536\u5F92";
      } else if ("40".equals(this.typeStatus)) {
        this.typeName = "\u5206\u4EAB";
      } else if ("8".equals(this.typeStatus)) {
        this.typeName = "\u6536\u5F92\u63D0\u6210";
      } else if ("60".equals(this.typeStatus)) {
        this.typeName = "\u6D4F\u89C8\u7F51\u9875";
      } else if ("70".equals(this.typeStatus)) {
        this.typeName = "\u89E3\u9501";
      } else if ("501".equals(this.typeStatus)) {
        this.typeName = "\u591A\u76DF\u4F53\u9A8C";
      } else if ("502".equals(this.typeStatus)) {
        this.typeName = "\u4E07\u666E\u4F53\u9A8C";
      } else if ("503".equals(this.typeStatus)) {
        this.typeName = "\u70B9\u5165\u4F53\u9A8C";
      } else if ("110".equals(this.typeStatus)) {
        this.typeName = "\u6D3B\u52A8";
      } else if ("90".equals(this.typeStatus)) {
        this.typeName = "\u597D\u8BC4";
      }
      this.value = paramJSONObject.getDouble("value");
      String str = paramJSONObject.getString("task");
      // The task JSON is skipped when it is null, the literal text "null" or blank.
      if ((str != null) && (!"null".equals(str)) && (!"".equals(str.trim())))
      {
        JSONObject localJSONObject = new JSONObject(str);
        TaskInfo localTaskInfo = new TaskInfo(paramContext, localJSONObject);
        String entranceId = paramJSONObject.getString("entrance_id");
        // The loop does not stop at a match, so when several items share the type id, the last one
        // wins.
        if ((entranceId != null) && (!"null".equals(entranceId)) && (!"".equals(entranceId))) {
          for (TaskItem localTaskItem2 : localTaskInfo.getTasks()) {
            if (localTaskItem2.getTypeId().equals(entranceId)) {
              this.task = localTaskItem2;
            }
          }
        }
        // taskName is taken from the task info's icon, but it is reset to an empty string below
        // whenever no item matched.
        this.taskName = localTaskInfo.getIcon();
      }
      // Placeholder task when the record has no matching task
      if (this.task == null)
      {
        TaskItem localTaskItem1 = new TaskItem();
        localTaskItem1.setTitle("\u8F6F\u4EF6");
        // The same marker id is set on the item and on its platform info.
        localTaskItem1.setTaskId("-404");
        TaskInfo localTaskInfo = new TaskInfo();
        localTaskInfo.setTaskId("-404");
        localTaskItem1.setPlatform(localTaskInfo);
        this.taskName = "";
        this.task = localTaskItem1;
      }
    }
  }
  
  public final String getTaskId()
  {
    return this.taskId;
  }
  
  public final void setValue(double paramDouble)
  {
    this.value = paramDouble;
  }
  
  public final void setTimeMillis(long paramLong)
  {
    this.timeMillis = paramLong;
  }
  
  public final void setTask(TaskItem paramTaskItem)
  {
    this.task = paramTaskItem;
  }
  
  public final void setTaskId(String paramString)
  {
    this.taskId = paramString;
  }
  
  public final String getTime()
  {
    return this.time;
  }
  
  public final void setTime(String paramString)
  {
    this.time = paramString;
  }
  
  public final String getShortTime()
  {
    return this.shortTime;
  }
  
  public final void setShortTime(String paramString)
  {
    this.shortTime = paramString;
  }
  
  public final String getTypeStatus()
  {
    return this.typeStatus;
  }
  
  /**
   * Uses the same code-to-label table as the constructor; an unlisted code leaves the previous
   * typeName in place instead of clearing it.
   */
  public final void setTypeStatus(String paramString)
  {
    if ("10".equals(paramString)) {
      this.typeName = "\u4F53\u9A8C";
    } else if ("20".equals(paramString)) {
      this.typeName = "\u7B7E\u5230";
    } else if ("5".equals(paramString)) {
      this.typeName = "\u4F53\u9A8C";
    } else if ("30".equals(paramString)) {
      this.typeName = "\u65B0\u624B";
    } else if ("6".equals(paramString)) {
      this.typeName = "\u6536\u5F92";
    } else if ("40".equals(paramString)) {
      this.typeName = "\u5206\u4EAB";
    } else if ("8".equals(paramString)) {
      this.typeName = "\u6536\u5F92\u63D0\u6210";
    } else if ("60".equals(paramString)) {
      this.typeName = "\u6D4F\u89C8\u7F51\u9875";
    } else if ("70".equals(paramString)) {
      this.typeName = "\u89E3\u9501";
    } else if ("501".equals(paramString)) {
      this.typeName = "\u591A\u76DF\u4F53\u9A8C";
    } else if ("502".equals(paramString)) {
      this.typeName = "\u4E07\u666E\u4F53\u9A8C";
    } else if ("503".equals(paramString)) {
      this.typeName = "\u70B9\u5165\u4F53\u9A8C";
    } else if ("110".equals(paramString)) {
      this.typeName = "\u6D3B\u52A8";
    } else if ("90".equals(paramString)) {
      this.typeName = "\u597D\u8BC4";
    }
    this.typeStatus = paramString;
  }
  
  public final double getValue()
  {
    return this.value;
  }
  
  public final void setTaskName(String paramString)
  {
    this.taskName = paramString;
  }
  
  public final String getTypeName()
  {
    return this.typeName;
  }
  
  public final String getTaskName()
  {
    return this.taskName;
  }
  
  public final TaskItem getTask()
  {
    return this.task;
  }
  
  public final long getTimeMillis()
  {
    return this.timeMillis;
  }
  
  /**
   * Returns an empty string for any type code not listed. For most codes, the label is followed by
   * the task title in curly quotes, or by a fixed suffix when task is null. Records from the JSON
   * constructor always have a task, so that suffix appears only after setTask(null) or on records
   * built with the default constructor.
   */
  public final String describe()
  {
    String str = "";
    if ("10".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u4F53\u9A8C" + "\u4EFB\u52A1";
      } else {
        str = str + "\u4F53\u9A8C" + "\u201C" + this.task.getTitle() + "\u201D";
      }
    } else if ("20".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u7B7E\u5230" + "\u4EFB\u52A1";
      } else {
        str = str + "\u7B7E\u5230" + "\u201C" + this.task.getTitle() + "\u201D";
      }
    } else if ("5".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u4F53\u9A8C" + "\u4EFB\u52A1";
      } else {
        str = str + "\u4F53\u9A8C" + "\u201C" + this.task.getTitle() + "\u201D";
      }
    } else if ("30".equals(this.typeStatus))
    {
      // This code looks at entranceId instead of the task, so only records from the JSON
      // constructor can reach the first two labels.
      if ("3".equals(this.entranceId)) {
        str = "\u7ED1\u5B9A\u624B\u673A\u53F7";
      } else if ("2".equals(this.entranceId)) {
        str = "\u586B\u5199\u9080\u8BF7\u7801";
      } else {
        str = "\u65B0\u624B\u4EFB\u52A1";
      }
    }
    else if ("6".equals(this.typeStatus)) {
      str = "\u6536\u5F92\u6536\u76CA";
    } else if ("40".equals(this.typeStatus)) {
      str = "\u5206\u4EAB\u4EFB\u52A1";
    } else if ("8".equals(this.typeStatus)) {
      str = "\u6536\u5F92\u63D0\u6210";
    } else if ("60".equals(this.typeStatus)) {
      str = "\u6D4F\u89C8\u7F51\u9875";
    } else if ("70".equals(this.typeStatus)) {
      str = "\u6BCF\u65E5\u89E3\u9501";
    } else if ("501".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u591A\u76DF\u4F53\u9A8C" + "\u4EFB\u52A1";
      } else if ((!"\u7B7E\u5230\u4EFB\u52A1".equals(this.task.getTitle())) && (!"\u8865\u6536\u76CA".equals(this.task.getTitle()))) {
        str = str + "\u591A\u76DF\u4F53\u9A8C" + "\u201C" + this.task.getTitle() + "\u201D";
      } else {
        str = str + "\u591A\u76DF\u7B7E\u5230\u4F53\u9A8C";
      }
    } else if ("502".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u4E07\u666E\u4F53\u9A8C" + "\u4EFB\u52A1";
      } else if ((!"\u7B7E\u5230\u4EFB\u52A1".equals(this.task.getTitle())) && (!"\u8865\u6536\u76CA".equals(this.task.getTitle()))) {
        str = str + "\u4E07\u666E\u4F53\u9A8C" + "\u201C" + this.task.getTitle() + "\u201D";
      } else {
        str = str + "\u4E07\u666E\u7B7E\u5230\u4F53\u9A8C";
      }
    } else if ("503".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u70B9\u5165\u4F53\u9A8C" + "\u4EFB\u52A1";
      } else if ((!"\u7B7E\u5230\u4EFB\u52A1".equals(this.task.getTitle())) && (!"\u8865\u6536\u76CA".equals(this.task.getTitle()))) {
        str = str + "\u70B9\u5165\u4F53\u9A8C" + "\u201C" + this.task.getTitle() + "\u201D";
      } else {
        str = str + "\u70B9\u5165\u7B7E\u5230\u4F53\u9A8C";
      }
    } else if ("110".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u6D3B\u52A8" + "\u4F53\u9A8C";
      } else {
        str = str + "\u6D3B\u52A8" + "\u201C" + this.task.getTitle() + "\u201D";
      }
    } else if ("90".equals(this.typeStatus)) {
      if (this.task == null) {
        str = str + "\u597D\u8BC4" + "\u4EFB\u52A1";
      } else {
        str = str + "\u597D\u8BC4" + "\u201C" + this.task.getTitle() + "\u201D";
      }
    }
    return str;
  }
}

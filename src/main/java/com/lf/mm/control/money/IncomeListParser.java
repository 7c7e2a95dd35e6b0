/*
 * Parses one page of the income reply into IncomeRecord objects and writes them straight into the
 * owning IncomeListFetcher. data.incomeList is required: if it is missing, the fetcher gets a
 * fixed error message. The other lists (incomeListOther, incomeFriendList and
 * listFriendIncomeForMe) are each read in their own try, so a missing or malformed list only stops
 * that list. Any list that holds exactly pageSize entries sets hasMore, which makes the fetcher
 * ask for another page. For example, with pageSize 10, three main records and ten friend records
 * still trigger a next page.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.money.model.IncomeRecord;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.TaskPlatform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records already added to fetcher.incomes stay there even when a later list fails part way.
 */
final class IncomeListParser extends FriendIncome {
    private final int pageSize;
    private IncomeListFetcher fetcher;

    IncomeListParser(IncomeListFetcher listfetcher,
                     int i) {
        fetcher = listfetcher;
        pageSize = i;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // The server's message becomes the fetcher's error, which later switches run to
        // NotifyLoadFailure.
        fetcher.errorMessage = errorMessage;
    }

    @Override
    public final void onFriendIncome(JSONObject jobject) {
        super.onFriendIncome(jobject);
        try {
            JSONObject jObj = jobject.getJSONObject("data");
            JSONArray jArr = jObj.getJSONArray("incomeList");
            int i = jArr.length();
            int j = 0;
            IncomeRecord incomerecord;
            while (j < i) {
                // Main-list records are built from their JSON by IncomeRecord itself, unlike the
                // other three lists, whose fields are set one by one here.
                incomerecord = new IncomeRecord(
                        fetcher.owner.context,
                        jArr.getJSONObject(j));
                fetcher.incomes.add(incomerecord);
                j++;
            }
            JSONObject jobj1;
            // A full page is taken to mean more data may follow; a shorter page leaves hasMore as
            // it was.
            if (i == pageSize)
                fetcher.hasMore = true;
            try {
                jArr = jObj.getJSONArray("incomeListOther");
                i = jArr.length();
                if (i == pageSize) {
                    fetcher.hasMore = true;
                }
                TaskPlatform platform = TaskPlatform
                        .getInstance(fetcher.owner.context);
                j = 0;
                while (j < i) {
                    JSONObject obj = jArr.getJSONObject(j);
                    IncomeRecord record = new IncomeRecord();
                    // The package name feeds both the app-name lookup and the ids of the nested
                    // TaskItem and TaskInfo.
                    String pkgname = obj.getString("app_tackage_name");
                    record.setTaskId(new StringBuilder("t")
                            .append(obj.getString("id")).toString());
                    // The name comes from the local TaskPlatform; when it is unknown, the record
                    // gets an empty task name rather than null.
                    String appName = platform.getAppName(pkgname);
                    if (appName != null) {
                        record.setTaskName(appName);
                    } else {
                        record.setTaskName("");
                    }
                    String tempDate = obj.getString("time");
                    // The reply time must match yyyy-MM-dd HH:mm:ss and is read in the device's
                    // default time zone. On a parse failure the record keeps no time fields but is
                    // still added.
                    try {
                        Date date = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss").parse(tempDate);
                        record.setTimeMillis(date.getTime());
                        record.setTime(new SimpleDateFormat("MM/dd")
                                .format(date));
                        record.setShortTime(new SimpleDateFormat("HH:mm")
                                .format(date));
                    } catch (ParseException parseexception) {
                        parseexception.printStackTrace();
                    }
                    // Three fixed app_source values map to the type statuses 501, 502 and 503; any
                    // other source keeps the type_status sent in the reply.
                    if ("多盟".equals(obj.getString("app_source"))) {
                        record.setTypeStatus("501");
                    } else if ("waps".equals(obj.getString("app_source"))) {
                        record.setTypeStatus("502");
                    } else if ("dianru".equals(obj.getString("app_source"))) {
                        record.setTypeStatus("503");
                    } else {
                        record.setTypeStatus(obj.getString("type_status"));
                    }
                    record.setValue(obj.getDouble("value"));
                    // The task ids use prefixes, so package com.x gives task id tcom-style ids:
                    // item "tir_scom.x" and platform "tir_com.x".
                    TaskItem iteminfo2 = new TaskItem();
                    iteminfo2.setTaskId(new StringBuilder("tir_s")
                            .append(pkgname).toString());
                    iteminfo2.setTitle(obj.getString("app_name"));
                    record.setTask(iteminfo2);
                    TaskInfo taskinfo2 = new TaskInfo();
                    taskinfo2.setTaskId(new StringBuilder("tir_")
                            .append(pkgname).toString());
                    iteminfo2.setPlatform(taskinfo2);
                    fetcher.incomes.add(record);
                    j++;
                }
            } catch (Exception exception) {
                // A failure here ends only the incomeListOther loop; records added before the
                // failing entry are kept.
                exception.printStackTrace();
            } try {
                // Friend income gets type status 6 and its value from friend_price. For id 42 the
                // record id is "f42", the item id "f_sf42" and the platform id "f_f42".
                jArr = jObj.getJSONArray("incomeFriendList");
                i = jArr.length();
                if (i == pageSize)
                    fetcher.hasMore = true;
                for (j = 0; j < i; j++) {
                    jobj1 = jArr.getJSONObject(j);
                    incomerecord = new IncomeRecord();
                    incomerecord.setTaskId(new StringBuilder("f")
                            .append(jobj1.getString("id")).toString());
                    incomerecord.setTaskName("");
                    String s = jobj1.getString("time");
                    try {
                        Date date1 = (new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss")).parse(s);
                        incomerecord.setTimeMillis(date1.getTime());
                        incomerecord.setTime((new SimpleDateFormat("MM/dd"))
                                .format(date1));
                        incomerecord.setShortTime((new SimpleDateFormat(
                                "HH:mm")).format(date1));
                    } catch (ParseException parseexception1) {
                        parseexception1.printStackTrace();
                    }
                    incomerecord.setTypeStatus("6");
                    incomerecord.setValue(jobj1.getDouble("friend_price"));
                    TaskItem iteminfo1 = new TaskItem();
                    iteminfo1.setTaskId(new StringBuilder("f_s")
                            .append(incomerecord.getTaskId()).toString());
                    iteminfo1.setTitle("好友");
                    incomerecord.setTask(iteminfo1);
                    TaskInfo taskinfo1 = new TaskInfo();
                    taskinfo1.setTaskId(new StringBuilder("f_")
                            .append(incomerecord.getTaskId()).toString());
                    iteminfo1.setPlatform(taskinfo1);
                    fetcher.incomes.add(incomerecord);
                }

            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
            try {
                // Income from friends for this user gets type status 8 and its value from value.
                // For id 42 the ids are "fi42", "f_isfi42" and "f_ifi42".
                jArr = jObj.getJSONArray("listFriendIncomeForMe");
                i = jArr.length();
                if (i == pageSize)
                    fetcher.hasMore = true;
                for (j = 0; j < i; j++) {
                    jobj1 = jArr.getJSONObject(j);
                    incomerecord = new IncomeRecord();
                    incomerecord.setTaskId(new StringBuilder("fi")
                            .append(jobj1.getString("id")).toString());
                    incomerecord.setTaskName("");
                    String s1 = jobj1.getString("time");
                    try {
                        Date date2 = (new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss")).parse(s1);
                        incomerecord.setTimeMillis(date2.getTime());
                        incomerecord.setTime((new SimpleDateFormat("MM/dd"))
                                .format(date2));
                        incomerecord.setShortTime((new SimpleDateFormat(
                                "HH:mm")).format(date2));
                    } catch (ParseException parseexception2) {
                        parseexception2.printStackTrace();
                    }
                    incomerecord.setTypeStatus("8");
                    incomerecord.setValue(jobj1.getDouble("value"));
                    TaskItem iteminfo = new TaskItem();
                    iteminfo.setTaskId(new StringBuilder("f_is")
                            .append(incomerecord.getTaskId()).toString());
                    iteminfo.setTitle("好友");
                    incomerecord.setTask(iteminfo);
                    TaskInfo taskinfo = new TaskInfo();
                    taskinfo.setTaskId(new StringBuilder("f_i")
                            .append(incomerecord.getTaskId()).toString());
                    iteminfo.setPlatform(taskinfo);
                    fetcher.incomes.add(incomerecord);
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        } catch (JSONException jsonexception) {
            // This is reached only when data or incomeList is missing or unreadable, or when an
            // entry in the main list fails. The fixed message then marks the whole load as failed.
            fetcher.errorMessage = "加载失败";
        }
    }
}

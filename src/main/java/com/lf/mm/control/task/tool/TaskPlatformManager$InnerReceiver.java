/*
 * Listens for connectivity changes and the once-a-minute time tick for TaskPlatformManager, which
 * registers it. When Wi-Fi flips between zero and nonzero signal level, it re-sorts the manager's
 * shared task list; a tick whose saved-time clock reads 00:05 triggers a full task refresh.
 */
package com.lf.mm.control.task.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.SaveTime;

import java.text.SimpleDateFormat;
import java.util.Date;

class TaskPlatformManager$InnerReceiver extends BroadcastReceiver {
    private TaskPlatformManager manager;
    /**
     * Last seen Wi-Fi state, seeded in the constructor, so a broadcast re-sorts only on a real
     * change.
     */
    private boolean connected = false;
    private SaveTime saveTime;
    private SimpleDateFormat timeFormat;

    public TaskPlatformManager$InnerReceiver(TaskPlatformManager taskplatformmanager)
    {
        super();
        manager = taskplatformmanager;
        connected = NetWorkManager.getInstance(manager.context).getWifiSignalLevel()!=0;
        saveTime = SaveTime.getInstance(manager.context);
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(s))
        {
            boolean flag;
            if(NetWorkManager.getInstance(context).getWifiSignalLevel() == 0)
                flag = false;
            else
                flag = true;
            if(connected != flag)
            {
                // Locks the same list object refreshTasks locks, so this sort cannot interleave
                // with the rebuild done there.
                synchronized(manager.tasks)
                {
                    TaskPlatformManager.sortTaskList(manager, manager.tasks);
                }
                connected = connected ^ true;
            }
        } else
        if("android.intent.action.TIME_TICK".equals(s))
        {
            // Uses SaveTime's clock, not the system clock; matching one exact minute normally
            // refreshes once a day.
            String s1 = timeFormat.format(new Date(saveTime.getCurrentTime()));
            if("00:05".equals(s1))
                TaskPlatformManager.getInstance(context).refreshTasks();
        }
    }

}

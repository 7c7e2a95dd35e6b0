/*
 * Keeps a task row's four views so recycled rows skip findViewById. The adapter argument is
 * unused.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TaskViewHolder2
{
  public ImageView icon;
  public TextView name;
  public TextView income;
  public ImageView sign;
  
  public TaskViewHolder2(TaskListAdapter3 paramTaskListAdapter3) {}
}

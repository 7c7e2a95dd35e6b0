/*
 * Handles clicks on the type-100 row. It prepares the shared TaskControlManager and then opens
 * MMScreenSaverActivity.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.control.TaskControlManager;

final class ScreenSaverClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  ScreenSaverClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // selectNextTask runs before loadIcon, and both finish before the screen saver activity is
    // started.
    TaskControlManager.getInstance(adapter.context).selectNextTask();
    TaskControlManager.getInstance(adapter.context).loadIcon();
    Intent localIntent = new Intent(adapter.context, MMScreenSaverActivity.class);
    adapter.context.startActivity(localIntent);
  }
}

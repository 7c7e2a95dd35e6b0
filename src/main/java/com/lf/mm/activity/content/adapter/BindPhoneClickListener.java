/*
 * Opens the phone-binding screen when a task row is clicked, starting BindPhoneActivity from the
 * context of the TaskListAdapter3 that created this listener.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.zentetec.content.activity.BindPhoneActivity;

final class BindPhoneClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  BindPhoneClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, BindPhoneActivity.class);
    adapter.context.startActivity(localIntent);
  }
}

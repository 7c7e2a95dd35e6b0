/*
 * Starts QQWXLoginActivity with no extras. TaskListAdapter3 attaches it to type-21 rows whose user
 * has a phone but no QQ or WX id.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.QQWXLoginActivity;

final class QQWXLoginClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  QQWXLoginClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, QQWXLoginActivity.class);
    adapter.context.startActivity(localIntent);
  }
}

/*
 * Starts InviteFriendActivity from the adapter's context when the type-23 row is clicked. It
 * passes no extras and checks no login state.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.InviteFriendActivity;

final class InviteFriendClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  InviteFriendClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, InviteFriendActivity.class);
    adapter.context.startActivity(localIntent);
  }
}

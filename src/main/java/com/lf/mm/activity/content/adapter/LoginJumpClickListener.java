/*
 * Opens QQWXLoginActivity for a type-21 row whose user has neither a phone nor a QQ or WX id.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.QQWXLoginActivity;

final class LoginJumpClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  LoginJumpClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, QQWXLoginActivity.class);
    // Unlike QQWXLoginClickListener, this sends a "jump" extra naming BindPhoneActivity to the
    // login screen.
    localIntent.putExtra("jump", "BindPhoneActivity");
    adapter.context.startActivity(localIntent);
  }
}

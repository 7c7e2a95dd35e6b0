/*
 * Opens the invitation-code binding screen on a row click, but only for a user who has a
 * registered phone.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.friend.SessionManager;
import com.zentetec.content.activity.BindInvitationCodeActivity;

final class InvitationCodeClickListener
  implements View.OnClickListener
{
  private TaskListAdapter3 adapter;
  
  InvitationCodeClickListener(TaskListAdapter3 paramTaskListAdapter3)
  {
    this.adapter = paramTaskListAdapter3;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    UserInfo localUserInfo = SessionManager.getInstance(adapter.context).getUser();
    // A missing session user, a null phone or an empty phone all count as unregistered. In that
    // case a toast asks the user to register and no activity starts.
    if ((localUserInfo == null) || (localUserInfo.getPhone() == null) || (localUserInfo.getPhone().equals("")))
    {
      adapter.toastHelper.show(adapter.context, "请先注册", 0);
      return;
    }
    Intent localIntent = new Intent(adapter.context, BindInvitationCodeActivity.class);
    adapter.context.startActivity(localIntent);
  }
}

/*
 * Click handler for the user info screen that maps view ids to actions. The phone row picks a
 * screen from which bindings the session user has. Invitation needs a user with a phone number,
 * and feedback needs a session user. Most other rows open a fixed screen, and back finishes the
 * activity.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.mm.activity.content.CheatsHelp;
import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.fentalix.tool.ResourceUtil;

final class UserInfoClickListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;
  
  UserInfoClickListener(UserInfoActivity paramUserInfoActivity)
  {
    this.activity = paramUserInfoActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
      Intent localIntent;
    if (view.getId() == ResourceUtil.getViewId(this.activity, "layout_body_phone")){
        // The phone row acts unless its indicator image is INVISIBLE; VISIBLE or GONE both pass.
        // With no session user, nothing happens.
        if (this.activity.findViewById(ResourceUtil.getViewId(this.activity, "layout_body_phone_image")).getVisibility()!=View.INVISIBLE) {
            UserInfo localUserInfo = SessionManager.getInstance(this.activity).getUser();
            if (localUserInfo != null)
            {
                boolean bool1=false;
                String str = localUserInfo.getPhone();
                // bool1 is true when the user has a non-empty phone number.
                if ((str != null) && (!str.equals(""))) {
                    bool1 = true;
                }
                boolean bool2=false;
                String qqId = localUserInfo.getQqId();
                String wechatId = localUserInfo.getWechatId();
                // bool2 is true when either a QQ id or a WeChat id is non-empty.
                if(((qqId != null) && (!qqId.equals("")))||((wechatId != null) && (!wechatId.equals("")))){
                    bool2 = true;
                }
                // Phone and third-party id: nothing. Phone only: third-party login. Third-party id
                // only: bind phone. Neither: third-party login with a "jump" extra naming
                // BindPhoneActivity.
                if((bool1==true)&&(bool2==true)){//Nothing to do
                }else if((bool1==true)&&(bool2==false)){//Just 3rd auth is null
                    localIntent = new Intent(this.activity, QQWXLoginActivity.class);
                    this.activity.startActivity(localIntent);
                }else if((bool2==true)&&(bool1==false)){//Just phone is null
                    localIntent = new Intent(this.activity, BindPhoneActivity.class);
                    this.activity.startActivity(localIntent);
                }else if((bool2==false)&&(bool1==false)){//All are null
                    localIntent = new Intent(this.activity, QQWXLoginActivity.class);
                    localIntent.putExtra("jump", "BindPhoneActivity");
                    this.activity.startActivity(localIntent);
                }
            }
        }
    }else if (view.getId()==ResourceUtil.getViewId(this.activity, "layout_body_exchange")){
          localIntent = new Intent(this.activity, ExchangeHistory.class);
          this.activity.startActivity(localIntent);
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "layout_body_invitation")){
      UserInfo localUserInfo = SessionManager.getInstance(this.activity).getUser();
      // A missing user or an empty phone shows the not-logged-in toast. With a phone present, the
      // code screen opens only when the invite-code image is not INVISIBLE.
      if ((localUserInfo != null) && (localUserInfo.getPhone() != null) && (!localUserInfo.getPhone().equals(""))) {
          if (this.activity.findViewById(ResourceUtil.getViewId(this.activity, "iamge_friend_invite_code")).getVisibility()!=View.INVISIBLE){
          localIntent = new Intent(this.activity, BindInvitationCodeActivity.class);
          // Request code 150416 tags the result coming back from the invitation-code screen.
          this.activity.startActivityForResult(localIntent, 150416);
        }
      } else {
          this.activity.toast.show(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, "ssmm_userinfo_unlogin")), 0);
        }
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "layout_body_income_record")){
        localIntent = new Intent(this.activity, IncomeDetailActivity.class);
        this.activity.startActivity(localIntent);
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "layout_body_explain")){
        localIntent = new Intent(this.activity, CheatsHelp.class);
        this.activity.startActivity(localIntent);
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "layout_body_feedback")){
        localIntent = new Intent(this.activity, LoginActivity.class);
        localIntent.putExtra("title", "问题反馈");
        // Without a session user the not-logged-in toast is shown and nothing opens.
        UserInfo localUserInfo = SessionManager.getInstance(this.activity).getUser();
        if (localUserInfo == null) {
            this.activity.toast.show(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, "ssmm_userinfo_unlogin")), 0);
            return;
        }
        // String.valueOf turns a null field into the text "null", so every extra gets a non-null
        // string.
        String str1 = new StringBuilder(String.valueOf(localUserInfo.getUserName())).toString();
        // The user name is sent twice, as the sender and as the nickname.
        String str2 = new StringBuilder(String.valueOf(localUserInfo.getUserName())).toString();
        String str3 = new StringBuilder(String.valueOf(localUserInfo.getTrueName())).toString();
        String str4 = new StringBuilder(String.valueOf(localUserInfo.getPhone())).toString();
        String str5 = new StringBuilder(String.valueOf(localUserInfo.getDescription())).toString();
        localIntent.putExtra("message_from", str1);
        localIntent.putExtra("password", "YOUR_EASEMOB_PASSWORD");
        // The target account comes from a string resource, so it is set per build through
        // resources.
        localIntent.putExtra("userId", this.activity.getString(ResourceUtil.getStringId(this.activity, "ease_customer_account")));
        localIntent.putExtra("message_to", "fankui");
        localIntent.putExtra("userNickname", str2);
        localIntent.putExtra("trueName", str3);
        localIntent.putExtra("phone", str4);
        localIntent.putExtra("description", str5);
        this.activity.startActivity(localIntent);
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "ssmm_userinfo_image_settings")){
        localIntent = new Intent(this.activity, SettingsActivity.class);
        this.activity.startActivity(localIntent);
    }else if (view.getId() == ResourceUtil.getViewId(this.activity, "image_head_back")){
        // Back finishes the user info screen.
        this.activity.finish();
    }
  }
}

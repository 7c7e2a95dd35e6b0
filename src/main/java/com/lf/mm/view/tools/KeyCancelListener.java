/*
 * The key listener for UpdateDialog. When back is pressed while progressText contains "%", meaning
 * a download is running, it builds a custom-layout notification showing "0%" and stores it, with
 * the notification manager, in the owner's fields. Once notification is set and the dialog is no
 * longer showing, UpdateDialog.setProgress updates or cancels this notification instead of the
 * dialog. Returning false leaves the dialog to handle the key itself.
 */
package com.lf.mm.view.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.fentalix.tool.ResourceUtil;

final class KeyCancelListener implements DialogInterface.OnKeyListener {

  private UpdateDialog owner;

  KeyCancelListener(UpdateDialog owner) {
    this.owner = owner;
  }

  @SuppressWarnings("deprecation")
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Both the null check and the "%" test are needed; setProgress writes a "%" label only for
    // in-progress values.
    if (KeyEvent.KEYCODE_BACK == keyCode && owner.progressText.getText() != null && owner.progressText.getText().toString().contains("%")) {
      owner.notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
      owner.notification = new Notification(ResourceUtil.getDrawableId(owner.context, "icon"), "正在下载",
              System.currentTimeMillis());
      owner.notification.flags = Notification.FLAG_INSISTENT;
      owner.notification.contentView = new RemoteViews(owner.context.getPackageName(),
              ResourceUtil.getLayoutId(owner.context, "layout_notification"));
      owner.notification.contentView.setTextViewText(ResourceUtil.getViewId(owner.context, "nofification_text_download"), "0%");
      Intent intent = new Intent("");
      PendingIntent contentIntent = PendingIntent.getActivity(owner.context, 0, intent, 0);
      owner.notification.contentIntent = contentIntent;
      // Id 101 is the one setProgress uses to update and cancel this notification.
      owner.notificationManager.notify(101, owner.notification);
    }
    return false;
  }
}

/*
 * Dialog button handler that, when pressed, hands the stored URL to DownloadHelper.download
 * together with the owning WebActivity's context; which button was pressed does not matter.
 */
package com.lf.view.tools.activity;

import android.content.DialogInterface;

import com.lf.controler.tools.download.DownloadHelper;

final class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  private WebActivity activity;
  private final String url;

  DownloadClickListener(WebActivity paramWebActivity, String paramString)
  {
    this.activity = paramWebActivity;
    this.url = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    DownloadHelper.download(this.activity.context, this.url);
  }
}

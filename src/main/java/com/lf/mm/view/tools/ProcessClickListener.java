/*
 * Tapping the progress area of UpdateDialog restarts startDownload, but only when the label has no
 * "%", such as the retry label.
 */
package com.lf.mm.view.tools;

import android.view.View;

final class ProcessClickListener implements View.OnClickListener {

  private UpdateDialog owner;

  ProcessClickListener(UpdateDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (null != owner.progressText.getText() && !owner.progressText.getText().toString().contains("%")) {
      owner.startDownload();
    }
  }
}

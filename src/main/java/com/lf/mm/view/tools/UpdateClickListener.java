/*
 * Handles UpdateDialog's update button. It reveals the progress area, hides both buttons so the
 * choice can't be made twice, and calls startDownload. The buttons are passed in because
 * UpdateDialog keeps no fields for them.
 */
package com.lf.mm.view.tools;

import android.view.View;
import android.widget.Button;

final class UpdateClickListener implements View.OnClickListener {
  private UpdateDialog owner;
  private final Button cancelButton;
  private final Button updateButton;

  UpdateClickListener(UpdateDialog owner, Button cancelButton, Button updateButton) {
    this.owner = owner;
    this.cancelButton = cancelButton;
    this.updateButton = updateButton;
  }

  @Override
  public final void onClick(View v) {
    owner.processLayout.setVisibility(View.VISIBLE);
    updateButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    owner.startDownload();
  }

}

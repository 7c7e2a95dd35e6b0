/*
 * A click listener that dismisses the owning UpdateDialog; it serves as the dialog's cancel
 * button.
 */
package com.lf.mm.view.tools;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private UpdateDialog owner;

  CancelClickListener(UpdateDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.dismiss();
  }
}

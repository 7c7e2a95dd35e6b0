/*
 * A thread started by OnePageGallery when the finger lifts. It reads the page every 400 ms until
 * two readings match, then sends message 1 to the gallery's handler.
 */
package com.lf.mm.view.tools;

import android.os.Message;

final class AutoScrollThread extends Thread {
  private OnePageGallery gallery;

  AutoScrollThread(OnePageGallery gallery) {
    super();
    this.gallery = gallery;
  }

  @Override
  public final void run() {
    super.run();
    try {
      do {
        gallery.pageSnapshot = gallery.getPage();
        Thread.sleep(400);
      } while (gallery.pageSnapshot != gallery.getPage());
      gallery.postDelayed(new NoOpRunnable(this), 300);
      Message msg = gallery.handler.obtainMessage();
      msg.what = 1;
      gallery.handler.sendMessage(msg);
    } catch (InterruptedException e) {
    }
  }
}

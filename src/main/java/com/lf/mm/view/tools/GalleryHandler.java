/*
 * OnePageGallery's handler; AutoScrollThread sends it message 1 once the gallery's page has
 * stopped changing.
 */
package com.lf.mm.view.tools;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler {

  private OnePageGallery gallery;

  GalleryHandler(OnePageGallery gallery) {
    super();
    this.gallery = gallery;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      if (null != null) {
      }
      break;
    }
  }
}

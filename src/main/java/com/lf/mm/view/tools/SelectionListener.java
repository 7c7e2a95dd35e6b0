/*
 * Writes each newly selected gallery position into OnePageGallery.page, which AutoScrollThread
 * polls. When nothing is selected, page keeps its last value.
 */
package com.lf.mm.view.tools;

import android.view.View;
import android.widget.AdapterView;

final class SelectionListener implements AdapterView.OnItemSelectedListener {
  private OnePageGallery gallery;

  SelectionListener(OnePageGallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position,
          long id) {
    gallery.setPage(position);
  }

  @Override
  public final void onNothingSelected(AdapterView parent) {
  }
}

/*
 * Collects package names from received broadcasts into the installedPackages set.
 */
package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

class InnerPkgReceiver extends BroadcastReceiver {
  /**
   * Duplicates collapse in the set, and nothing here ever removes an entry.
   */
  Set installedPackages = new HashSet();

  InnerPkgReceiver(TaskDianruWall wall) {
  }

  @Override public void onReceive(Context context, Intent intent) {
    try {
      String data = intent.getDataString();
      // data has the form "package:<name>"
      String[] parts = data.split(":");
      // For data "package:com.example.app", parts[1] is "com.example.app". A null data string or
      // one without a colon throws, and the catch prints the exception.
      this.installedPackages.add(parts[1]);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}

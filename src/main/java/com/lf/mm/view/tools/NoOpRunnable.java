/*
 * A Runnable posted by AutoScrollThread; its constructor and run both have empty bodies.
 */
package com.lf.mm.view.tools;

final class NoOpRunnable implements Runnable {

  NoOpRunnable(AutoScrollThread thread) {
  }

  @Override
  public final void run() {
  }
}

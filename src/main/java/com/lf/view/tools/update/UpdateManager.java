package com.lf.view.tools.update;

/**
 * Owner of the receiver AppRecordReceiver. Nothing in the app uses this update manager (the app's
 * own is com.lf.mm.control.update.UpdateManager).
 */
public class UpdateManager {
}

package com.lf.tools.log;

/**
 * Owner of the volume-key screenshot receiver VolumeScreenshotReceiver. Nothing in the app registers
 * that receiver.
 */
public class LogShareManager {
}

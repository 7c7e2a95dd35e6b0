package com.lf.tools.log;

/**
 * Owner of the volume-key screenshot receiver LogShareManager$1. Nothing in the app registers
 * that receiver.
 */
public class LogShareManager {
}

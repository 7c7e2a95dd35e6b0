package com.lf.mm.control;

/**
 * The banner task listener under the name the lock screen's income text implements.
 */
public interface TaskListener extends BannerTaskListener {
}

package com.lf.mm.control;

/**
 * The task list load listener under the name the list screens use.
 */
public interface TaskCallback extends TaskLoadListener {
}

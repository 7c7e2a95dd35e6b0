/*
 * Pairs a task with its callback; the maps and notifiers in this package store holders and read
 * these two fields.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

public final class TaskHolder {
    TaskCallback listener;
    TaskItem task;

    public TaskHolder(TaskCallback callback, TaskItem task) {
        this.listener = callback;
        this.task = task;
    }
}

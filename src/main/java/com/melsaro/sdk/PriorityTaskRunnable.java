/*
 * Running this does not run the task itself; it hands the wrapped task to
 * ThreadPoolExecutorFactory at HIGH priority.
 */
package com.melsaro.sdk;

import anet.channel.thread.ThreadPoolExecutorFactory;

public class PriorityTaskRunnable implements Runnable {
    public final PendingTask task;

    public PriorityTaskRunnable(PendingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThreadPoolExecutorFactory.submitPriorityTask(this.task, ThreadPoolExecutorFactory.Priority.HIGH);
    }
}

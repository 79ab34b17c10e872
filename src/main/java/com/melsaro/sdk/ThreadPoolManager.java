/*
 * Shares one static thread pool for background work, with 8 core threads, at most 64, and extra
 * idle threads ended after 300 seconds. Tasks wait in a deque bounded to 64 entries, and extra
 * threads start only once it is full.
 */
package com.melsaro.sdk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//线程池管理
public class ThreadPoolManager {
    public static int corePoolSize = 8;
    public static int maximumPoolSize = 8*8;
    public static int keepAliveSeconds = 300;
    public static BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>(maximumPoolSize);
    /**
     * When 64 threads are busy and the queue holds 64 tasks, DiscardOldestPolicy silently drops
     * the oldest queued task to admit the new one.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    public static void execute(Runnable command) {
        executor.execute(command);
    }
}

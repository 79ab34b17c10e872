// Stand-in for the Alibaba network SDK's anet.channel.thread.ThreadPoolExecutorFactory (networksdk is
// not served). Only submitPriorityTask and Priority.HIGH, used by the unreached PriorityTaskRunnable;
// the priority is not honoured.
package anet.channel.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolExecutorFactory {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static Future<?> submitPriorityTask(Runnable task, int priority) {
        return POOL.submit(task);
    }

    public static class Priority {
        public static int HIGH = 0;
    }
}

// Stand-in for the Alibaba network SDK's queued task type (networksdk is not served), under the name
// the unreached PriorityTaskRunnable uses. It is a Runnable.
package com.melsaro.sdk;

public interface PendingTask extends Runnable {
}

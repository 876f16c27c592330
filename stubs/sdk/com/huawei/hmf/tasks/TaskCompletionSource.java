// Stand-in for HMS Tasks (TaskCompletionSource): the producer side of a Task.
package com.huawei.hmf.tasks;
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();
    public Task<TResult> getTask() { return task; }
    public void setResult(TResult result) {
        if (!task.complete(result, null)) throw new IllegalStateException("Task is already complete");
        // Pending listeners run here, on the thread calling setResult; HMS runs listeners added
        // without an executor on the main thread.
        task.runPending();
    }
    public void setException(Exception e) {
        if (!task.complete(null, e)) throw new IllegalStateException("Task is already complete");
        task.runPending();
    }
}

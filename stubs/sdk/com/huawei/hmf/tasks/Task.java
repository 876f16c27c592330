// Stand-in for HMS Tasks (com.huawei.hmf.tasks.Task): a result that completes
// once, with success or failure; listeners added before completion run when it completes, listeners
// added after run at once, on the calling thread.
package com.huawei.hmf.tasks;
import java.util.ArrayList;
import java.util.List;
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();
    Task() {}
    synchronized boolean complete(TResult value, Exception error) {
        if (complete) return false;
        complete = true;
        result = value;
        exception = error;
        return true;
    }
    void runPending() {
        List<Runnable> toRun;
        synchronized (this) {
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }
    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }
    public synchronized boolean isComplete() { return complete; }
    public synchronized boolean isSuccessful() { return complete && exception == null; }
    public boolean isCanceled() { return false; }
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }
    public synchronized Exception getException() { return exception; }
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> { if (isSuccessful()) listener.onSuccess(result); });
        return this;
    }
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }
    /** Stand-in tasks are never cancelled, so the listener is kept but never called. */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}

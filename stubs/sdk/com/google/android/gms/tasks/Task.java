// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): a result that completes
// once, with success or failure; listeners added before completion run when it completes, listeners
// added after run at once. As with the real Task, listeners run on the main thread: called from
// another thread, they are posted to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
        for (Runnable r : toRun) onMainThread(r);
    }

    private static void onMainThread(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() == Thread.currentThread()) r.run();
        else new Handler(main).post(r);
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        onMainThread(r);
    }

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public boolean isCanceled() { return false; }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    @Nullable
    public synchronized Exception getException() { return exception; }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> { if (isSuccessful()) listener.onSuccess(result); });
        return this;
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    /** Stand-in tasks are never cancelled, so the listener is kept but never called. */
    @NonNull
    public Task<TResult> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        return this;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}

/*
 * Stand-in for Play services' TaskCompletionSource: completes its Task once, with a result or an
 * exception (see Task.java).
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.complete(result, null)) {
            // The library throws DuplicateTaskCompletionException here, a subclass of
            // IllegalStateException.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(@NonNull Exception e) {
        if (!task.complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}

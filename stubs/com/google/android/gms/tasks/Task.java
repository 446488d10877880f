/*
 * Stand-in for Play services' Task (com.google.android.gms.tasks), which no registry reachable
 * here serves. A working replacement of the members the app calls: a result or an exception set
 * once through TaskCompletionSource; listeners run on the main thread, as the real default
 * executor does, also when they are added after completion.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers only getException and the three listener methods; the library's Task also has getResult,
 * isComplete, isSuccessful and continuations.
 */
public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    @Nullable
    public synchronized Exception getException() {
        return exception;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return whenDone(() -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return whenDone(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    private synchronized Task<TResult> whenDone(Runnable r) {
        if (complete) {
            main.post(r);
        } else {
            pending.add(r);
        }
        return this;
    }

    synchronized boolean complete(TResult value, Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        exception = e;
        for (Runnable r : pending) {
            main.post(r);
        }
        pending.clear();
        return true;
    }
}

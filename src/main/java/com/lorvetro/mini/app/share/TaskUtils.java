/*
 * Wraps a Play services Task in an RxJava Single. Each subscription adds a completion listener
 * that maps cancel, success and failure onto the emitter.
 */
package com.lorvetro.mini.app.share;

import com.google.android.gms.tasks.Task;

import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import io.reactivex.Single;

/**
 * Bridges Google Play services Tasks into RxJava.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * A Single that emits the task's result when it completes, or fails with the task's
     * exception. A cancelled task fails with CancellationException and a null result with
     * NoSuchElementException. The task is already running; subscribing only listens for it, so
     * every subscriber gets the same outcome.
     */
    public static <T> Single<T> toCompletable(final Task<T> task) {
        // Each subscription adds its own listener; a listener added to a task that has already
        // finished is called at once.
        return Single.create(emitter -> task.addOnCompleteListener(completed -> {
            if (completed.isCanceled()) {
                // tryOnError drops the error when the subscriber has already disposed, instead of
                // passing it to RxJava's global error handler.
                emitter.tryOnError(new CancellationException("Task was cancelled"));
            } else if (completed.isSuccessful()) {
                T result = completed.getResult();
                if (result != null) {
                    emitter.onSuccess(result);
                } else {
                    // RxJava does not allow a Single to emit null, so a null result is turned into
                    // an error.
                    emitter.tryOnError(new NoSuchElementException("Task completed without a result"));
                }
            } else {
                Exception exception = completed.getException();
                emitter.tryOnError(exception != null ? exception : new IllegalStateException("Task failed"));
            }
        }));
    }
}

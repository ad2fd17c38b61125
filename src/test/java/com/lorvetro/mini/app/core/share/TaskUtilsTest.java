/*
 * Turns four already-finished Play services Tasks into RxJava results with TaskUtils.toCompletable
 * and checks each outcome. A value passes through, and a failure keeps its exception type.
 * Cancellation becomes CancellationException, and a null result becomes NoSuchElementException.
 * All observers subscribe first and the main looper is idled once afterwards, so every completion
 * is delivered in that one pass.
 */
package com.lorvetro.mini.app.core.share;

import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.lorvetro.mini.app.share.TaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import io.reactivex.observers.TestObserver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    /** UserDataRepository stores the Firebase token only when the token task succeeds with one. */
    @Test
    public void onlyASuccessfulTaskWithAResultSucceeds() {
        TestObserver<String> ok = TaskUtils.toCompletable(Tasks.forResult("token")).test();
        TestObserver<String> failed = TaskUtils.<String>toCompletable(Tasks.forException(new IOException("offline"))).test();
        TestObserver<String> cancelled = TaskUtils.<String>toCompletable(Tasks.forCanceled()).test();
        TestObserver<String> empty = TaskUtils.toCompletable(Tasks.forResult((String) null)).test();
        shadowOf(Looper.getMainLooper()).idle(); // Task listeners run on the main thread

        ok.assertResult("token");
        failed.assertError(IOException.class);
        cancelled.assertError(CancellationException.class);
        // A successful task whose result is null is reported as an error, not as an empty
        // completion.
        empty.assertError(NoSuchElementException.class);
    }
}

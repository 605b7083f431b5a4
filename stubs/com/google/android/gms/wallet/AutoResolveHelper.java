// Stand-in for Play Services wallet's AutoResolveHelper (not served): no payment sheet exists here, so a task is
// never resolved and no result goes back to the activity.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    }
}

/*
 * Starts an AsyncTask with the given params, on the shared thread pool from API 11, through plain
 * execute() on older versions.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskUtils {

    @TargetApi(11)
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}

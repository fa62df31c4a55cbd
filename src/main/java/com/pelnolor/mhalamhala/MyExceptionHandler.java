/*
 * Restarts the app after a crash by launching the given class in a fresh task, then killing the
 * current process.
 */
package com.pelnolor.mhalamhala;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * Default handler for uncaught exceptions: starts the given activity afresh in a new task and
 * ends the crashed process.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Class<?> restartClass;

    public MyExceptionHandler(Activity activity, Class<?> restartClass) {
        this.activity = activity;
        this.restartClass = restartClass;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(activity, restartClass);
        // CLEAR_TASK works only together with NEW_TASK and removes the old back stack, so the
        // restarted class becomes the task's only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}

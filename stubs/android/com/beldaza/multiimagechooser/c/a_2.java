// Stand-in for multiimagechooser's AsyncTask copy (ProGuard name com.beldaza.multiimagechooser.c.a_2):
// a() = onPreExecute (on the calling thread), a(Params...) = doInBackground (on one serial background thread, so
// tasks run in the order they were started), a(Result) = onPostExecute (on the main thread);
// execute(..) and c(..) both start the task.
package com.beldaza.multiimagechooser.c;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class a_2<Params, Progress, Result> {
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AsyncTask");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean started;

    public a_2() {
    }

    protected abstract Result a(Params... params);

    protected void a() {
    }

    protected void a(Result result) {
    }

    @SafeVarargs
    public final a_2<Params, Progress, Result> execute(final Params... params) {
        return c(params);
    }

    @SafeVarargs
    public final a_2<Params, Progress, Result> c(final Params... params) {
        if (started) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        started = true;
        a();
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result;
                try {
                    result = a(params);
                } catch (RuntimeException e) {
                    Log.e("AsyncTask", "An error occurred while executing doInBackground()", e);
                    throw e;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        a(result);
                    }
                });
            }
        });
        return this;
    }
}

// Stand-in for android-async-http's AsyncHttpResponseHandler (ProGuard name com.c.a.a.e): a(status, headers, body) =
// onSuccess, a(status, headers, body, error) = onFailure, both called on the looper the handler was made on.
package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

public abstract class e {
    private final Handler handler;

    public e() {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    final void sendSuccess(final int statusCode, final Header[] headers, final byte[] body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                a(statusCode, headers, body);
            }
        });
    }

    final void sendFailure(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                a(statusCode, headers, body, error);
            }
        });
    }
}

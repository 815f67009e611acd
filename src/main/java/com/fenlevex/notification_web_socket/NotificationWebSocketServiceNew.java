/*
 * connect closes any old socket, asks the API client for a port and, on success, starts a thread
 * that opens a socket to the portal host and reads it line by line. Each line becomes a
 * ChangeRecord posted to the main thread. The socket and writer are shared by the reader thread,
 * the receiver and send, and are swapped under the service's lock.
 */
package com.fenlevex.notification_web_socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.SocketPortRequest;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.http.ServerSetting;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.smack_messenger.SmackService;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The push side of the change notifications: asks the portal for the socket port, keeps a connection to it,
 * passes each change pushed as a line of JSON to {@link ChangeProcessor}, and sends the acknowledgements that
 * {@code AppUtils.sendTextBroadcast} hands it. RECONNECT reconnects, CLOSE stops it.
 */
public class NotificationWebSocketServiceNew extends Service {

    private BroadcastReceiver receiver;
    private volatile Socket socket;
    private volatile PrintWriter writer;
    /**
     * Set once, in onDestroy; listen checks it under the lock, so a socket opened after
     * destruction is closed at once.
     */
    private volatile boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra(SmackService.BROADCAST_ACTION);
                if (SmackService.SEND_MESSAGE_ACTION.equals(action)) {
                    send(intent.getStringExtra("extra_text"));
                } else if (SmackService.RECONNECT_ACTION.equals(action)) {
                    connect();
                } else if (SmackService.CLOSE_ACTION.equals(action)) {
                    stopSelf();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(SmackService.SERVICE_MANAGER_ACTION));
        connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // destroyed is set before close so that a listen thread still opening its socket sees it
        // and closes its own connection.
        destroyed = true;
        close();
    }

    private void connect() {
        // The old socket is closed first, so its reader's blocked readLine throws and that thread
        // ends.
        close();
        SocketPortRequest request = new SocketPortRequest();
        request.setCallback(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(TypedApiRequest<Object> request, Object port) {
                try {
                    // The port answer is turned to text and trimmed, so a reply such as " 8080 "
                    // parses; anything that is not a number is logged and no thread starts.
                    final int number = Integer.parseInt(String.valueOf(port).trim());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listen(number);
                        }
                    }).start();
                } catch (NumberFormatException e) {
                    Log.d("mylog655", "no socket port: " + port);
                }
            }

            @Override
            public void onError(TypedApiRequest<Object> request) {
            }
        });
        App.getApiClient().execute(request);
    }

    private void listen(int port) {
        try {
            Socket connection = new Socket(Uri.parse(ServerSetting.url("http://portal.example/")).getHost(), port);
            Socket previous;
            PrintWriter out = new PrintWriter(connection.getOutputStream(), true);
            // The swap happens under the lock so that close and a second listen cannot interleave
            // with it; the socket replaced here is closed outside the lock.
            synchronized (this) {
                if (destroyed) {
                    connection.close();
                    return;
                }
                previous = socket;
                socket = connection;
                writer = out;
            }
            if (previous != null) {
                try {
                    previous.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (App.getUser2() != null) {
                // The first line written is the user's auth hash, and only when App.getUser2() is
                // not null.
                out.println(App.getUser2().getAuthHash());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // readLine returns null when the server closes the stream, which ends the loop; a line
            // that is not JSON throws, is logged, and ends the connection too.
            while ((line = reader.readLine()) != null) {
                final ChangeRecord change = ChangeRecord.parse(new JSONObject(line), false);
                // Processing is posted to the main looper so ChangeProcessor runs on the UI
                // thread; each change gets a fresh empty list.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ChangeProcessor.processChange(change, new ArrayList<ChangeRecord>(), false);
                    }
                });
            }
        } catch (Exception e) {
            Log.d("mylog655", "socket closed: " + e);
        }
    }

    private void send(final String text) {
        // writer is read once into a local, so a concurrent close cannot null it between the check
        // and the write; the write runs on its own thread because the receiver calls send on the
        // main thread.
        final PrintWriter out = writer;
        if (out != null && text != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    out.println(text);
                }
            }).start();
        }
    }

    private void close() {
        synchronized (this) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
            writer = null;
        }
    }
}

/*
 * Queues API requests, merges calls that share a key so one HTTP task serves them, and posts each
 * outcome back to the main thread. execute either starts a task through dispatch or appends the
 * request to the list already waiting on that key. The task's ApiListener callbacks reach
 * deliverSuccess or deliverError, which store the response and its time, answer the matching
 * requests through the main-looper handler and re-execute the rest. A scheduler polls the active
 * tasks for timeouts every 15 seconds, and pendingRequests and activeTasks are reached from
 * several threads under this object's monitor.
 */
package com.fenlevex.api;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.utils.file.FileUtil;
import com.fenlevex.common.utils.http.ServerSetting;
import com.fenlevex.data.User2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient implements ApiListener {

    public final long startTime;
    private String baseUrl;
    private long cacheTtl = 0;

    /**
     * Requests waiting on each key; the first entry is the one whose task is running, and deliver
     * compares the others against it.
     */
    private Map<String, List<ApiRequest>> pendingRequests;
    /**
     * The running task per key, polled by checkTimeouts and removed when its key is delivered.
     */
    private Map<String, ApiTask> activeTasks;
    private BlockingQueue<Runnable> taskQueue;
    private ThreadPoolExecutor executor;
    private Handler handler;
    private String cacheDir;
    private ScheduledExecutorService scheduler;


    /**
     * Builds the two parameters every call carries: AUTH_HASH, which is an empty string when no
     * user is signed in, and SET_LANG from the app's default language code; a new map is returned
     * on each call.
     */
    public static Map<String, String> commonParams() {

        Map<String, String> map = new HashMap<>();
        User2 currentUser = App.getUser2();
        String authHash = currentUser != null ? currentUser.getAuthHash() : "";
        map.put("AUTH_HASH", authHash);
        map.put("SET_LANG", App.getInstance2().getDefaultLanguage().getCode());
        return map;
    }

    public ApiClient(String baseUrl) {
        startTime = 0;
        this.baseUrl = baseUrl;
        pendingRequests = new HashMap<>();
        activeTasks = new HashMap<>();
        taskQueue = new LinkedBlockingQueue<>();
        // Eight fixed threads with an unbounded queue, so at most eight requests run at once and
        // the rest wait in taskQueue.
        executor = new ThreadPoolExecutor(8, 8, 1, TimeUnit.SECONDS, taskQueue);
        // Runs on the main looper so request callbacks reach the UI thread; what 1 carries a
        // success result, what 2 a failure.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CallbackMessage message = (CallbackMessage) msg.obj;
                if (msg.what == 1) {
                    if (message.request != null) {
                        message.request.onResponse(message.result);
                    }
                } else if (msg.what == 2) {
                    if (message.request != null) {
                        message.request.onFailure();
                    }
                }
            }
        };
        // Polls from time 0 every 15 seconds; with HttpTask's 10-second limit a stalled request is
        // caught between just over 10 and just under 25 seconds after it began, e.g. one started
        // at 6 s shows 9 s elapsed at the 15 s poll and is interrupted at the 30 s poll with 24 s
        // elapsed.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        checkTimeouts();
                    }
                },
                0,
                15,
                TimeUnit.SECONDS
        );
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Runs on the scheduler thread and takes this object's monitor, as execute and the delivery
     * methods do.
     */
    final synchronized void checkTimeouts() {

        long time = System.currentTimeMillis();
        for (ApiTask task : activeTasks.values()) {
            if (task != null) {
                task.checkTimeout(time);
            }
        }
    }

    /**
     * Returns false in every path and logs errors instead of throwing. When a task for the key is
     * already pending, the request only joins its list, and the same instance is not added twice;
     * otherwise it goes to dispatch with the empty list.
     */
    public synchronized boolean execute(ApiRequest request) {

        try {
            String key = request.getKey();
            List<ApiRequest> list = pendingRequests.get(key);
            if (list == null) {
                list = new ArrayList<>();
                pendingRequests.put(request.getKey(), list);
            }

            Log.d("API", list.size() + " " + request.isCacheable() + " " + isCacheValid(key));
            if (list.size() > 0) {
                if (!list.contains(request))
                    list.add(request);
            } else {
                dispatch(request, list, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // the names the screens use for execute
    public boolean enqueue(ApiRequest request) {
        return execute(request);
    }

    public boolean send(ApiRequest request) {
        return execute(request);
    }

    public boolean sendRequest(ApiRequest request) {
        return execute(request);
    }

    public boolean addRequest(ApiRequest request) {
        return execute(request);
    }

    /**
     * Sends only when the request is not cacheable or the key's stored response time is older than
     * cacheTtl; otherwise nothing is sent and the request gets no callback. The request goes into
     * the list before the task starts so deliver finds it. A relative URL is prefixed with baseUrl
     * and passed through ServerSetting.url, and an ApiException from ApiTask.execute fails the
     * request at once with no task recorded.
     */
    private void dispatch(ApiRequest request, List<ApiRequest> list, String key) {
        if (request.isCacheable() != true || isCacheValid(key)) {
            if (!list.contains(request))
                list.add(request);
            ApiTask task = new ApiTask(this, request.getTask());
            try {
                String url = request.getUrl();
                if (!request.isAbsolute()) {
                    url = baseUrl + url;
                }
                task.execute(executor, key, ServerSetting.url(url), request.getParams(), true, request.imageUpload, request.imagePaths, request.fileMode);
                // Recorded after submission; the caller holds this object's monitor, so deliver
                // cannot remove the key before this put.
                activeTasks.put(key, task);
            } catch (ApiException e) {
                request.onFailure();
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the response to a file named by sanitizeKey in cacheDir, then stores the current time
     * under a prefs key built from the raw key, which isCacheValid reads; an IOException from the
     * file write skips the timestamp.
     */
    private synchronized void saveCache(String key, String response) {

        try {
            FileUtil.writeFile(cacheDir, sanitizeKey(key), response);
            SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            long time = System.currentTimeMillis();
            editor.putLong("com.fenlevex.api.API." + key, time);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the age in milliseconds a cacheable request's stored response must pass before that
     * request is sent again.
     */
    public void setQueryDelay(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    // true once the stored response for the key is older than the TTL
    private synchronized boolean isCacheValid(String key) {

        SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
        long time = System.currentTimeMillis();
        long cacheTime = prefs.getLong("com.fenlevex.api.API." + key, 0);

        // Example: cacheTtl 60000 and a response saved at 1,000,000 give false at 1,030,000 and
        // true at 1,070,000.
        return time > (cacheTime + cacheTtl);
    }

    /**
     * Replaces each character of the listed set with an underscore so the key can serve as a file
     * name, e.g. "a/b.c?d" becomes "a_b_c_d".
     */
    private String sanitizeKey(String key) {
        return key.replaceAll("[:/\\{\\}\\[\\]\\,\\.\\(\\)\\&\\%\\&?\\\"\\*\\<\\>\\#]", "_");
    }

    private synchronized void deliverSuccess(String key, Object result) {

        if (result != null) {
            saveCache(key, result.toString());
        }
        deliver(key, 1, result);
    }

    private synchronized void deliverError(String key) {
        deliver(key, 2, null);
    }

    // answers the calls the finished one stands for (what 1: success, 2: error); those with other params are sent next
    private void deliver(String key, int what, Object result) {
        // Example: pending [A{id=1}, B{id=1}, C{id=2}] posts a message for A and B, then clears
        // the key and executes C alone, which starts a new task with its own list.
        List<ApiRequest> requests = pendingRequests.get(key);
        List<ApiRequest> waiting = new ArrayList<>();
        if (requests != null && requests.size() > 0) {
            for (ApiRequest request : requests) {
                if (!sameCall(requests.get(0), request)) {
                    waiting.add(request);
                    continue;
                }
                CallbackMessage message = new CallbackMessage(this);
                message.request = request;
                message.result = result;
                handler.obtainMessage(what, message).sendToTarget();
            }
        }
        // The key is cleared before the waiting requests run, so the first of them starts a fresh
        // task instead of joining this finished list.
        pendingRequests.remove(key);
        activeTasks.remove(key);
        for (ApiRequest request : waiting) {
            execute(request);
        }
    }

    /**
     * Same instance, or equal params and equal imagePaths, with null matching only null; url and
     * key are not compared.
     */
    private static boolean sameCall(ApiRequest a, ApiRequest b) {
        return a == b || ((a.params == null ? b.params == null : a.params.equals(b.params))
                && (a.imagePaths == null ? b.imagePaths == null : a.imagePaths.equals(b.imagePaths)));
    }

    /**
     * Runs on the thread that finished the request. A USER_GROUP object in the JSON replaces the
     * app's user groups with the set of its values, with keys ignored and duplicates collapsed,
     * and only when that set is not empty; a JSON error there is logged and delivery still goes
     * ahead. A null result, such as from an empty body, is delivered as an error.
     */
    @Override
    public void onSuccess(ApiTask task) {

        if (task != null) {
            Object result = task.getResult();
            if (result != null) {
                if (result instanceof JSONObject && ((JSONObject) result).has("USER_GROUP")) {
                    try {
                        if (((JSONObject) result).get("USER_GROUP") instanceof org.json.JSONObject) {
                            JSONObject object = ((JSONObject) result).getJSONObject("USER_GROUP");
                            Iterator<String> iterator = object.keys();
                            Set<String> locationsSet = new HashSet<>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                locationsSet.add(object.getString(key));
                            }
                            if (!locationsSet.isEmpty()) {
                                App.setUserGroups(locationsSet);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                deliverSuccess(task.getKey(), result);
            } else {
                deliverError(task.getKey());
            }
        }
    }

    @Override
    public void onFailure(ApiTask task) {

        if (task != null) {
            deliverError(task.getKey());
        }
    }
}

/*
 * Bridges ApiClient and HttpTask: it configures the HTTP worker, submits it to the client's pool
 * and turns the worker's TaskListener events into ApiListener calls that carry this task. The
 * client then reads the key and the parsed result back from it.
 */
package com.fenlevex.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class ApiTask implements TaskListener {

    private ApiListener listener;
    private String key;

    private HttpTask worker;

    /**
     * A supplied HttpTask is rebound to this adapter so its events come here rather than to an
     * earlier listener.
     */
    public ApiTask(ApiListener listener, HttpTask task) {
        this.listener = listener;
        if (task == null) {
            this.worker = new HttpTask(this);
        } else {
            this.worker = task;
            this.worker.setListener(this);
        }
    }

    /**
     * Rejects a null executor or a null or empty URL with ApiException before touching the worker.
     * The key is set only on the accepted path, so getKey stays null for a rejected task.
     */
    public void execute(ThreadPoolExecutor executor, String tag, String url, Map<String, String> params, boolean needJson, boolean imageUpload, List<String> imagePaths, boolean fileMode) throws ApiException {

        if (executor != null && url != null && url.length() > 0) {
            key = tag;
            worker.setUrl(url);
            worker.setTag(key);
            worker.setNeedJson(needJson);
            worker.prepareParams(params);
            worker.setImageUpload(imageUpload);
            worker.setImagePaths(imagePaths);
            worker.setBinaryUpload(fileMode);
            executor.execute(worker);
        } else {
            throw new ApiException(this, "Wrong parameters");
        }
    }

    public String getKey() {
        return key;
    }

    public void checkTimeout(long time) {
        worker.checkTimeout(time);
    }

    public Object getResult() {
        return worker.getParsedJson();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess(this);
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onFailure(this);
        }
    }
}

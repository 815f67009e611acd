/*
 * Encodes the bitmap as a JPEG and posts it as one multipart part, named by fieldName, to the
 * set_profile endpoint with the current user's auth hash in the query. It then logs the response
 * body and calls onSuccess; any exception calls onFailure instead. run does blocking network I/O,
 * so it must not run on Android's main thread.
 */
package com.fenlevex.fragments.crop;

import android.graphics.Bitmap;
import android.util.Log;

import com.fenlevex.App;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class UploadTask implements Runnable {
    final CropFragment fragment;
    final Bitmap bitmap;
    final String fieldName;
    final UploadCallback callback;

    UploadTask(CropFragment fragment, Bitmap bitmap, String fieldName, UploadCallback callback) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.fieldName = fieldName;
        this.callback = callback;
    }

    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            // If getUser2() returns null, the exception is caught below and reported as failure.
            HttpPost httppost = new HttpPost(com.fenlevex.common.utils.http.ServerSetting.url("https://app.example/api/set_profile?AUTH_HASH=" + App.getUser2().getAuthHash()));
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG, and the whole encoded image sits in memory
            // before sending.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] data = bos.toByteArray();

            ByteArrayBody contentBody = new ByteArrayBody(data, "image.jpeg");
            reqEntity.addPart(fieldName, contentBody);
            httppost.setEntity(reqEntity);

            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            // The body is only logged and never checked, so any HTTP status counts as success.
            String string = EntityUtils.toString(resEntity);
            Log.d(CropFragment.TAG, string);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // This also catches exceptions thrown by onSuccess, so onFailure can run after
            // onSuccess.
            callback.onFailure();
        }
    }
}

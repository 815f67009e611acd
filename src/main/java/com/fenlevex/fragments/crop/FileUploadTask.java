/*
 * Uploads one local file as a multipart POST to the set_profile endpoint on a background thread,
 * then hands control back to the UI thread. ProfileFieldsFragment.uploadFile fixes all four fields
 * at construction. path names the file, paramName becomes the multipart part name, and
 * UploadFinishedRunnable reads viewId later.
 */
package com.fenlevex.fragments.crop;

import android.util.Log;

import com.fenlevex.App;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class FileUploadTask implements Runnable {
    final ProfileFieldsFragment fragment;
    final int viewId;
    final String paramName;
    final String path;

    FileUploadTask(final ProfileFieldsFragment fragment, final String path, final String paramName, final int viewId) {
        this.fragment = fragment;
        this.path = path;
        this.paramName = paramName;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        try {
            DefaultHttpClient e = new DefaultHttpClient();
            // The address combines the base API path with the current user's auth hash as the
            // AUTH_HASH query value, then passes through ServerSetting.url.
            HttpPost httppost = new HttpPost(com.fenlevex.common.utils.http.ServerSetting.url(String.format("%sset_profile?AUTH_HASH=%s", new Object[]{"https://backend.example/api/", App.getUser2().getAuthHash()})));
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            File file1 = new File(this.path);
            ContentBody fileBody1 = new FileBody(file1);
            // The file goes in a single part named by paramName, so paramName AVATAR sends a part
            // called AVATAR.
            reqEntity.addPart(this.paramName, fileBody1);
            httppost.setEntity(reqEntity);
            HttpResponse response = e.execute(httppost);
            // The response body is only logged, so a failed request and a successful one end the
            // same way for the caller.
            String response_str = EntityUtils.toString(response.getEntity());
            Log.d("mylog" , "response_str=" + response_str);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	android.app.Activity activity = this.fragment.getActivity();
        	if (activity != null) {
        		activity.runOnUiThread(new UploadFinishedRunnable(this));
        	}
        }
    }
}

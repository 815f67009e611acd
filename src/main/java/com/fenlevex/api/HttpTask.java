/*
 * Performs one HTTP call on a pool thread: a GET with the parameters in the query string, or a
 * multipart POST of files when imageUpload is set. ApiTask configures it through the setters and
 * prepareParams before submitting it. doRequest records its thread and start time, reads the body,
 * parses JSON when asked and passes the outcome to handleResult or notifyFailure. checkTimeout,
 * called from another thread, interrupts the running thread after TIMEOUT and reports failure; the
 * thread field is guarded by this object's monitor.
 */
package com.fenlevex.api;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fenlevex.App;
import com.fenlevex.ValueCallback;
import com.fenlevex.common.utils.http.HttpClientFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpTask implements Runnable {

	/**
	 * Milliseconds a request may run before checkTimeout interrupts it.
	 */
	private static final long TIMEOUT = 10000;

	protected String url;
	protected Map<String, String> params;
	protected String response;
	protected Object parsedJson;
	protected boolean needJson;
	protected TaskListener listener;

	boolean imageUpload;
	public List<String> imagePaths;
	boolean binaryUpload;

	protected String tag;
	protected Thread thread;
	/**
	 * Set by markStart; it stays 0 until the first run, which keeps checkTimeout from firing
	 * early.
	 */
	protected long startTime;

	public HttpTask(TaskListener listener) {
		super();
		this.listener = listener;
	}

	protected void setThread(Thread thread) {
		synchronized (this) {
			this.thread = thread;
		}
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Fires only while a thread is recorded and not yet interrupted, after markStart, and once
	 * more than TIMEOUT has passed, e.g. start 1,000 and time 11,500 give 10,500 > 10,000.
	 * doRequest sees the interrupt at its Thread.interrupted checks between body lines.
	 */
	public void checkTimeout(long time) {
		synchronized (this) {
			if (thread != null && !thread.isInterrupted()
					&& startTime > 0 && (time - startTime) > TIMEOUT) {
				thread.interrupt();
				notifyFailure();
			}
		}
	}

	public void setNeedJson(boolean b) {
		needJson = b;
	}

	public Object getParsedJson() {
		return parsedJson;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setBinaryUpload(boolean binaryUpload) {
		this.binaryUpload = binaryUpload;
	}

	public void setImageUpload(boolean imageUpload) {
		this.imageUpload = imageUpload;
	}

	/**
	 * Reuses the map doRequest reads. With null or empty prms the map stays empty and no device
	 * fields are sent; otherwise the phone_info fields go in first and prms after, so a caller key
	 * with the same name wins. Any exception reading the device id leaves IMEI empty.
	 */
	public void prepareParams(final Map<String, String> prms) {

		if (params != null) {
			params.clear();
		} else {
			params = new HashMap<>();
		}

		if (prms != null && prms.size() > 0) {
			TelephonyManager mngr = (TelephonyManager) App.getInstance2()
					.getSystemService(
							App.getInstance2().TELEPHONY_SERVICE);
			String imei = "";
			try {
				imei = mngr.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String version = Build.VERSION.RELEASE;
			String model = Build.BRAND + " " + Build.DEVICE;
			params.put("phone_info[IMEI]", imei);
			params.put("phone_info[OS]", "Android");
			params.put("phone_info[VERSION]", version);
			params.put("phone_info[MODEL]", model);

			params.putAll(prms);
		}
	}

	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	protected void markStart() {

		startTime = System.currentTimeMillis();
		Log.d("mylog356", "tag=" + tag + " _startTime" + " " + startTime);
		if (listener != null) {
			listener.onStart();
		}
	}

	/**
	 * Reports the elapsed time to Answers under the request tag, then decides the outcome from the
	 * raw body. A body without braces succeeds at once. A JSON object with AUTH_STATUS false calls
	 * App.verifySession: on renewal the request runs again with the new AUTH_HASH when one was
	 * sent, otherwise the listener still gets onSuccess. A body that is not a JSON object also
	 * ends in onSuccess, e.g. [{"a":1}] fails the JSONObject constructor while parsedJson already
	 * holds the JSONArray.
	 */
	protected void handleResult() {

		JSONObject js = null;
		long diff = System.currentTimeMillis() - startTime;
		Answers.getInstance().logCustom(
				new CustomEvent("API REQUESTS TIME IN MILLISECOND")
						.putCustomAttribute(tag, diff));
		Log.d("mylog655", "tag=" + tag + " " + "diff" + "  " + diff);

		try {

			if (response.contains("{") || response.contains("}")) {
				js = new JSONObject(response);
			} else {
				if (listener != null) {
					listener.onSuccess();
				}
				return;
			}
			if (js != null && js.has("AUTH_STATUS")) {

				// getBoolean throws JSONException for a value that is neither a boolean nor the
				// string true or false, which the catch turns into onSuccess.
				boolean isAuth = js.getBoolean("AUTH_STATUS");
				Log.d("mylog", "isAuth" + "=" + isAuth);
				if (isAuth) {
					if (listener != null) {
						listener.onSuccess();
					}
				} else {
					App.verifySession(new ValueCallback() {
						@Override
						public void onValueChanged(boolean value) {

							if (value) {
								if (params.containsKey("AUTH_HASH")) {   // the retry goes with the renewed session
									params.put("AUTH_HASH", App.getUser2().getAuthHash());
								}
								doRequest();
							} else if (listener != null) {
								listener.onSuccess();
							}
						}
					});
				}
			} else if (listener != null) {
				listener.onSuccess();
			}

		} catch (JSONException e) {
			if (listener != null) {
				listener.onSuccess();
			}
			e.printStackTrace();
		}
	}

	protected void notifyFailure() {
		if (listener != null) {
			listener.onError();
		}
	}

	/**
	 * Keeps only entries with a non-empty key and a non-null value and form-encodes them as UTF-8,
	 * e.g. {q: "a b"} gives q=a+b. With no entries it returns an empty string, and doRequest then
	 * appends no question mark.
	 */
	protected String buildQuery() {

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		if (params != null) {
			for (Entry<String, String> p : params.entrySet()) {
				String key = p.getKey();
				String value = p.getValue();
				if (key != null && key.length() > 0 && value != null) {
					NameValuePair pair = new BasicNameValuePair(key, value);
					nameValuePairs.add(pair);
				}
			}
		}

		String query = URLEncodedUtils.format(nameValuePairs, HTTP.UTF_8);
		return query;
	}

	/**
	 * Also runs again from handleResult after a session renewal.
	 */
	public void doRequest() {
		boolean ok = false;
		setThread(Thread.currentThread());
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);

		InputStream is = null;
		BufferedReader stream = null;
		// Cleared so a rerun or a failure never exposes the previous call's body or result.
		response = null;
		parsedJson = null;

		try {

			// A timeout that landed before the call started aborts it here.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}

			markStart();

			String query = buildQuery();
			URI uri = new URI(url
					+ (query == null || query.length() <= 0 ? "" : ("?" + query)));
			Log.i("API Request", "" + url);

			if (!imageUpload) {

				HttpGet httpGet = new HttpGet(uri);
				HttpClient httpClient;
				// Only this tag uses the client from HttpClientFactory; every other GET uses a new
				// DefaultHttpClient.
				if (tag.equals("com.fenlevex.api..objectdetali")) {
					httpClient = HttpClientFactory.createClient();
				} else{
					httpClient = new DefaultHttpClient();
				}

				HttpEntity httpEntity;
				HttpResponse httpResponse = httpClient.execute(httpGet);
				httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
				stream = new BufferedReader(new InputStreamReader(is));
				String line = null;
				StringBuffer sb = new StringBuffer();
				// Lines are joined without separators, and the interrupt flag is checked after
				// each one so a timeout stops the read.
				while ((line = stream.readLine()) != null) {
					if (Thread.interrupted()) {
						throw new InterruptedException();
					}
					sb.append(line);
				}

				response = sb.toString();
				Log.i("API Response", "" + response);

			} else {

				Log.d("API Request image", "_uri" + " " + url);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost postRequest = new HttpPost(uri);
				MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();

				// Without binaryUpload each file is a part named IMAGES plus its index, e.g.
				// IMAGES0 and IMAGES1; with it every file adds a field1=yes text part and a part
				// named file.
				if (imagePaths != null) {
					for (int i = 0; i < imagePaths.size(); i++) {
						String image_path = imagePaths.get(i);
						File f = new File(image_path);
						if (!binaryUpload) {
							multipartEntity.addPart("IMAGES" + i,
									new FileBody(f));
						} else {
							multipartEntity.addTextBody("field1", "yes");
							multipartEntity.addBinaryBody("file", f);
						}
						Log.d("request", " " + "response_str" + " "
								+ image_path);
						Log.d("request", " " + "response_str" + " "
								+ f.getName());
					}
				}

				postRequest.setEntity(multipartEntity.build());
				HttpResponse resp = httpClient.execute(postRequest);
				String response_str = EntityUtils.toString
						(resp.getEntity());
				response = response_str;
				Log.i("API Response", " " + "response_str"
						+ " " + response_str);
			}

			// JSONTokener.nextValue returns the value the body starts with, such as a JSONObject,
			// JSONArray, string, number or boolean, and ApiClient reads it as the result. An empty
			// body leaves it null, which the client reports as an error.
			if (needJson) {
				if (response != null && response.length() > 0) {
					parsedJson = new JSONTokener(response).nextValue();
				}
			}

			Log.d("mylog655", response + " " + "_needJson =" + needJson);

			// Set before handleResult, so notifyFailure in the finally block runs only for
			// failures up to here, including a JSON parse error just above.
			ok = true;

			handleResult();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (!ok) {
				notifyFailure();
			}

			setThread(null);
			// Clears any pending interrupt so the pooled thread starts its next task
			// uninterrupted.
			Thread.interrupted();
		}

	}

	@Override
	public void run() {
		doRequest();
	}
}

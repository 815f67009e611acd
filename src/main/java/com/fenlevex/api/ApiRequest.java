/*
 * Describes one API call for ApiClient: a relative or absolute URL, the key that groups identical
 * calls, the parameters and the upload settings. onResponse and onFailure do nothing here;
 * ApiClient calls them on the main thread and subclasses override them.
 */
package com.fenlevex.api;

import java.util.List;
import java.util.Map;

public class ApiRequest {
	protected String url;
	protected String key;
    protected Map<String, String> params;
    protected boolean cancelled;
    protected boolean cacheable;
	/**
	 * Optional HttpTask to reuse; when null, ApiTask creates its own.
	 */
	protected HttpTask task;
	protected boolean imageUpload = false;
	protected boolean fileMode = false;
	protected boolean absolute;
    protected boolean runAsync = true;
	protected List<String> imagePaths;
	protected RequestType requestType;

	public boolean isAbsolute() {
		return absolute;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public String getUrl() {
		return url;
	}

	public String getKey() {
		return key;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public HttpTask getTask() {
		return task;
	}

	public void onResponse(Object response) {
	}

	public void onFailure() {
	}

	@Override
	public String toString() {
		String result = "";
		result += "url = " + url;
        result += "_params = " + params;
		return result;
	}
}

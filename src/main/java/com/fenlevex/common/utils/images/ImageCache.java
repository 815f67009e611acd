/*
 * Download cache keyed by url: each url maps to one file in the cache folder, and a pending map
 * joins concurrent requests for the same url so only one fetch runs while every listener is told.
 * Fetches run on a two-thread pool and write to a temporary .part file that is renamed into place.
 * Results are posted to the main thread, where the pending entry is removed and each listener gets
 * onDownloadComplete or onDownloadError. setCacheDir must be called before download.
 */
package com.fenlevex.common.utils.images;

import android.os.Handler;
import android.os.Looper;

import com.fenlevex.common.utils.cache.CacheException;
import com.fenlevex.common.utils.download.DownloadListener;
import com.fenlevex.common.utils.http.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Files downloaded once into the cache folder (one file per url); listeners learn when a download is done. */
public class ImageCache {

	private String cacheDir;
	/**
	 * A key present here means a download for that url is in flight; all access happens under
	 * synchronized(pending).
	 */
	private final Map<String, List<DownloadListener>> pending = new HashMap<String, List<DownloadListener>>();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Completion is posted to the main thread, so listeners run there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
		new File(cacheDir).mkdirs();
	}

	private File fileFor(String url) {
		// The name is the url's hash in hex plus its length; for example, "abc" hashes to 96354,
		// giving "17862_3".
		return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	public boolean isCached(String url) {
		return url != null && cacheDir != null && fileFor(url).exists();
	}

	public void download(final String url, DownloadListener listener) throws CacheException {
		if (cacheDir == null) {
			throw new CacheException("cache folder not set");
		}
		if (url == null || url.length() == 0) {
			throw new CacheException("no url");
		}
		final File file = fileFor(url);
		synchronized (pending) {
			List<DownloadListener> listeners = pending.get(url);
			// A second request for an in-flight url only adds its listener and starts nothing.
			if (listeners != null) {
				if (listener != null) listeners.add(listener);
				return;
			}
			listeners = new ArrayList<DownloadListener>();
			// A null listener still starts the download, which then fills the cache without
			// telling anyone.
			if (listener != null) listeners.add(listener);
			pending.put(url, listeners);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A file already on disk skips the network but still reports through the executor
				// and the main thread, so callbacks never run inside download.
				boolean ok = file.exists() || fetch(url, file);
				finish(url, file.getAbsolutePath(), ok);
			}
		});
	}

	private boolean fetch(String url, File file) {
		// Bytes go to the .part file and only a finished download is renamed, so isCached never
		// sees a partial file.
		File part = new File(file.getPath() + ".part");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(ServerSetting.url(url)).openStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// Closed before the rename and set to null so finally does not close it twice.
			out.close();
			out = null;
			return part.renameTo(file);
		} catch (Exception e) {
			// Any failure deletes the partial file and reports an error.
			part.delete();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}

	private void finish(final String url, final String path, final boolean ok) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<DownloadListener> listeners;
				synchronized (pending) {
					// Removal happens on the main thread, so listeners added before this runs are
					// still called. A later download call for the url starts a new entry and finds
					// the file on disk.
					listeners = pending.remove(url);
				}
				if (listeners == null) return;
				for (DownloadListener listener : listeners) {
					if (ok) {
						listener.onDownloadComplete(url, path);
					} else {
						listener.onDownloadError(url);
					}
				}
			}
		});
	}

	/**
	 * The download itself continues; this listener is only taken out of every pending list, so it
	 * is not called.
	 */
	public void removeListener(DownloadListener listener) {
		synchronized (pending) {
			for (List<DownloadListener> listeners : pending.values()) {
				listeners.remove(listener);
			}
		}
	}
}

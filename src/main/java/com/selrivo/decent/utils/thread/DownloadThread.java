package com.selrivo.decent.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a URL over HTTP into a folder on its own thread, under the URL's last path segment,
 * and reports through a DownloadStatusListener: its end (onFinish, onFailure) on the main thread, where
 * the listener shows it. A failed download is tried again up to the given number of tries in all.
 */
public class DownloadThread extends Thread implements DownloadTask {
	private final URL mUrl;
	private final File mFile;
	private final int mTries;
	private DownloadStatusListener mListener;
	private final Handler mMain = new Handler(Looper.getMainLooper());

	public DownloadThread(String url, File dir, int tries) throws MalformedURLException {
		mUrl = new URL(url);
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		mFile = new File(dir, query < 0 ? name : name.substring(0, query));
		mTries = Math.max(1, tries);
	}

	public void setTaskStatusListener(DownloadStatusListener listener) {
		mListener = listener;
	}

	@Override
	public String getFileFullPath() {
		return mFile.getAbsolutePath();
	}

	@Override
	public void run() {
		if (mListener != null) mListener.onInitialization(this, null);
		Exception failure = null;
		for (int i = 0; i < mTries; i++) {
			try {
				download();
				if (mListener != null) mMain.post(() -> mListener.onFinish(this));
				return;
			} catch (IOException e) {
				failure = e;
			}
		}
		mFile.delete();
		final Exception e = failure;
		if (mListener != null) mMain.post(() -> mListener.onFailure(this, e));
	}

	private void download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			if (mListener != null) mListener.onStart(this);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(mFile);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (mListener != null) mListener.onProgressing(this, done);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}

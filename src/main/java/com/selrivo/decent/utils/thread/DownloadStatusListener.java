package com.selrivo.decent.utils.thread;

/**
 * Hears a download task's status: onFinish and onFailure on the main thread, the others on the
 * task's own thread.
 */
public interface DownloadStatusListener {
	void onInitialization(DownloadTask task, Exception e);

	void onStart(DownloadTask task);

	void onProgressing(DownloadTask task, long progress);

	void onPause(DownloadTask task, long progress);

	void onFailure(DownloadTask task, Exception e);

	void onFinish(DownloadTask task);
}

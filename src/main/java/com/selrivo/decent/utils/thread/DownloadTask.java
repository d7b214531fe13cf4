package com.selrivo.decent.utils.thread;

/**
 * A download task as its listener sees it.
 */
public interface DownloadTask {
	/**
	 * Where the downloaded file is (or will be) written.
	 */
	String getFileFullPath();
}

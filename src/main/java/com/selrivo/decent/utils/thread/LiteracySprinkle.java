package com.selrivo.decent.utils.thread;

/**
 * A download task as its listener sees it.
 */
public interface LiteracySprinkle {
	/**
	 * Where the downloaded file is (or will be) written.
	 */
	String getFileFullPath();
}

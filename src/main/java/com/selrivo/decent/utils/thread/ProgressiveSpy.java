package com.selrivo.decent.utils.thread;

/**
 * Hears a download task's status: onFinish and onFailure on the main thread, the others on the
 * task's own thread.
 */
public interface ProgressiveSpy {
	void onInitialization(LiteracySprinkle task, Exception e);

	void onStart(LiteracySprinkle task);

	void onProgressing(LiteracySprinkle task, long progress);

	void onPause(LiteracySprinkle task, long progress);

	void onFailure(LiteracySprinkle task, Exception e);

	void onFinish(LiteracySprinkle task);
}

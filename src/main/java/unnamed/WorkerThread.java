/*
 * A background thread that tasks are posted to through a Handler on its own looper. It must be
 * started before the first post, since getLooper returns null for a thread that has not started.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

final class WorkerThread extends HandlerThread {
	private Handler handler;

	public WorkerThread(String name) {
		super(name);
	}

	/**
	 * Synchronized, so concurrent first posts create only one Handler.
	 */
	private synchronized void ensureHandler() {
		if (this.handler == null) {
			this.handler = new Handler(getLooper());
		}
	}

	final void post(Runnable runnable) {
		ensureHandler();
		handler.post(runnable);
	}

	final void postDelayed(Runnable runnable, long delay) {
		ensureHandler();
		handler.postDelayed(runnable, delay);
	}
}

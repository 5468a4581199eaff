/*
 * Parcelable result receiver that passes a result code and a Bundle either within the process or
 * across a Binder. A side that writes itself to a Parcel sends a CallbackStub binder, and incoming
 * calls on that stub run onResult, posted to the handler when one is set. A copy read from a
 * Parcel holds only the IResultCallback proxy, and its sendResult forwards through that proxy.
 * Subclasses override onResult to receive results.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultCallback implements Parcelable {
	public static final Creator<ResultCallback> CREATOR = new Creator() {
		public final Object[] newArray(int size) {
			return new ResultCallback[size];
		}

		public final Object createFromParcel(Parcel source) {
			return new ResultCallback(source);
		}
	};
	final boolean inProcess;
	final Handler handler;
	IResultCallback callback;

	public final void sendResult(int resultCode, Bundle resultData) {
		// For in-process delivery, onResult is posted to the handler when one is set so it runs on
		// that handler's thread; with no handler it runs directly on the caller's thread.
		if (inProcess) {
			if (handler != null) {
				handler.post(new ResultRunnable(resultCode, resultData));
			} else {
				this.onResult(resultCode, resultData);
			}
		} else if (callback != null) {
			try {
				callback.onResult(resultCode, resultData);
			} catch (RemoteException e) {
			}
		}
	}

	protected void onResult(int resultCode, Bundle resultData) {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Synchronized so that concurrent writes create at most one CallbackStub, and every Parcel
		// carries the same binder.
		synchronized (this) {
			if (callback == null) {
				callback = new CallbackStub();
			}
			dest.writeStrongBinder(callback.asBinder());
		}
	}

	/**
	 * Builds the receiving copy: the binder read from the Parcel is wrapped as an IResultCallback
	 * proxy, and inProcess is false with no handler, so sendResult goes over the Binder.
	 */
	ResultCallback(Parcel source) {
		inProcess = false;
		handler = null;
		callback = IResultCallback.Stub.asInterface(source.readStrongBinder());
	}

	/**
	 * Carries one result to the handler's thread and calls the outer onResult there.
	 */
	final class ResultRunnable implements Runnable {
		final int resultCode;
		final Bundle resultData;

		ResultRunnable(int resultCode, Bundle resultData) {
			this.resultCode = resultCode;
			this.resultData = resultData;
		}

		public final void run() {
			ResultCallback.this.onResult(this.resultCode, this.resultData);
		}
	}

	/**
	 * Binder endpoint for remote senders; incoming calls arrive on a Binder thread, so they are
	 * handed to the handler when one is present.
	 */
	final class CallbackStub extends IResultCallback.Stub {
		@Override
		public final void onResult(int resultCode, Bundle resultData) {
			if (handler != null) {
				handler.post(new ResultRunnable(resultCode, resultData));
			} else {
				ResultCallback.this.onResult(resultCode, resultData);
			}
		}
	}
}

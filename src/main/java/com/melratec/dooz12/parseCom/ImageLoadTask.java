/*
 * Downloads and decodes one image while a broadcast receiver waits for it. doInBackground returns
 * either a Bitmap or the Exception that stopped it. onPostExecute, on the main thread, routes that
 * value to one of the two callbacks and then ends the receiver's pending broadcast.
 */
package com.melratec.dooz12.parseCom;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import unnamed.ErrorCallback;
import unnamed.SuccessCallback;

/**
 * Fetches the image at the given URL off the main thread and hands the bitmap to the result callback,
 * or the failure to the error callback. The receiver that started it is kept alive until then.
 */
final class ImageLoadTask extends AsyncTask<String, Void, Object> {
    private final BroadcastReceiver.PendingResult pendingResult;
    private final SuccessCallback<Bitmap> resultCallback;
    private final ErrorCallback<Exception> errorCallback;

    ImageLoadTask(BroadcastReceiver receiver, SuccessCallback<Bitmap> resultCallback, ErrorCallback<Exception> errorCallback) {
        // goAsync keeps the broadcast alive past onReceive, so this constructor must run inside
        // the receiver's onReceive. onPostExecute ends it later.
        this.pendingResult = receiver.goAsync();
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    protected Object doInBackground(String... urls) {
        // Only the first URL is used, and try-with-resources closes the stream on every path.
        try (InputStream in = new URL(urls[0]).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for bytes it cannot decode. That case becomes an
            // IOException so it reaches the error callback too.
            return bitmap != null ? bitmap : new IOException("not an image: " + urls[0]);
        } catch (Exception e) {
            // The exception is returned, not thrown, so the failure reaches the main thread
            // through the single Object result.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Bitmap) {
            resultCallback.onResult((Bitmap) result);
        } else {
            errorCallback.onError((Exception) result);
        }
        // Finished after the callbacks, so the receiver stays alive while they run.
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}

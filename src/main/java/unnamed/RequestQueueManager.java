/*
 * Owns two started Volley request queues, each with its own disk cache under the app cache
 * directory. enqueue and tag-based cancelling both use only the smaller one. ApiClient hands every
 * ApiRequest to enqueue, including authorization and resent requests.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class RequestQueueManager {

    private RequestQueue cache;
    private RequestQueue imageCache;
    private boolean initialized = false;

    /**
     * Set by RequestQueueManagerFactory after construction, so it is still null while the
     * constructor runs.
     */
    public SessionStore authStore;

    AppLogger logger;

    public RequestQueueManager(Context context) {

        // Instantiate the request queue
        cache = RequestQueueManager.createCache(context, "volley", 5 * 1024 * 1024);
        // Instantiate the second request queue with a larger disk cache
        imageCache = RequestQueueManager.createCache(context, "volley_i", 20 * 1024 * 1024);
        initialized = true;
    }

    @TargetApi(8)
    private static RequestQueue createCache(final Context context, String cacheName, int cacheSize) {
        File cacheFolder = new File(context.getCacheDir(), cacheName);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue q = new RequestQueue(new DiskBasedCache(cacheFolder, cacheSize), network);
        // start() launches the queue's dispatcher threads, so each call returns a running queue;
        // nothing here stops it.
        q.start();
        return q;
    }

    /**
     * Cancels all queued requests carrying the given tag
     */
    public final void addRequest(Object request) {
        if (cache != null) {
            // Volley cancels requests whose tag is the same object, so callers must pass the same
            // tag instance they gave the API call.
            cache.cancelAll(request);
        }
    }

    /**
     * Adds an {@code ApiRequest} to the request queue for async calling
     */
    public final void enqueue(ApiRequest request) {
        if (!initialized) {
            AppLogger.warn();
        }
        cache.add(request);
    }


}

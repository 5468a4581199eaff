/*
 * Volley retry policy that every ApiRequest installs on itself.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Retry policy that never retries authorization failures.
 */
public final class ApiRetryPolicy extends DefaultRetryPolicy {

    /**
     * With these values a timed-out request is tried once more, with its timeout grown by 8000 *
     * 1f to 16000 ms. A second failure is delivered as an error.
     */
    public ApiRetryPolicy() {
        // initial timeout = 8 sec
        // retry count = 1
        // backoff multiplier = 1f
        super(8000, 1, 1f);
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        // Volley raises this for 401 and 403 responses, and throwing it ends the attempts at once.
        if (error instanceof AuthFailureError) {
            // the caller re-authorizes instead of retrying
            throw error;
        } else {
            super.retry(error);
        }
    }
}

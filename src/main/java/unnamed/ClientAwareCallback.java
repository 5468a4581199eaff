/*
 * Abstract Volley success listener that holds an ApiRequest set through setClient, with no getter
 * for it.
 */
package unnamed;

public abstract class ClientAwareCallback<T> implements com.android.volley.Response.Listener<T> {
    private ApiRequest client;

    public final void setClient(ApiRequest client) {
        this.client = client;
    }
}

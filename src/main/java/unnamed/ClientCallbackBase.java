/*
 * Abstract Volley error listener holding an ApiRequest; subclasses read it through getClient,
 * which returns null until setClient runs.
 */
package unnamed;

public abstract class ClientCallbackBase implements com.android.volley.Response.ErrorListener {

    protected final ApiRequest getClient() { return client; }

    public final void setClient(ApiRequest client) { this.client = client; }

    private ApiRequest client;
}

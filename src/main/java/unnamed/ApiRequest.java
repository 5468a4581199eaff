/*
 * A Volley request that serializes an AuthRequest body to JSON with Gson and parses the response
 * into the Type given to setResponseType. Success and errors are handed to the ApiClient-made
 * listeners, which the constructor binds to this request. That binding lets the error path check
 * isRetryEnabled and resend the request. Headers come from the map given to setHeaders, with
 * content-length and content-encoding added on demand in getHeaders, and every instance uses a
 * fresh ApiRetryPolicy.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ApiRequest<T> extends Request<T> {

    private static final String jsonContentType = String.format(Locale.US, "application/json; charset=%s", "utf-8");
    private static final String jsonContentTypeAlt = String.format(Locale.US, "application/json; charset=%s", "utf-8");
    private static Gson gson = new Gson();
    private final ApiEndpoint endpoint;
    protected final AuthRequest requestBody;
    /**
     * Cached serialized body, filled by the first getBody call that produces one.
     */
    private byte[] body;
    private Request.Priority priority;
    private ClientAwareCallback<T> responseListener;
    private ClientCallbackBase errorListener;
    private Type responseType;
    private Map<String, String> headers = Collections.emptyMap();
    /**
     * Read by ApiClient's error listener to decide whether an authorization failure leads to
     * re-authorization. Only the authorize request turns it off.
     */
    private boolean retryEnabled = true;
    /**
     * Assigned only false in this class, so bodies go out as plain UTF-8 JSON.
     */
    private boolean gzipEnabled;

    // the byte parameter only tells this constructor apart from the public one
    private ApiRequest(int method, ApiEndpoint endpoint, AuthRequest requestBody, Request.Priority priority, boolean cache,
                       Object tag, ClientCallbackBase errorListener,
                       ClientAwareCallback<T> responseListener, byte marker) {
        // Volley's own error listener is null because deliverError is overridden. The URL is taken
        // from the endpoint.
        super(method, endpoint.getFullUrl(), null);
        this.endpoint = endpoint;
        this.requestBody = requestBody;
        this.priority = priority;
        setShouldCache(cache);

        if (this.errorListener != null) {
            this.errorListener.setClient(null);
        }
        this.errorListener = errorListener;
        // Binding both listeners to this request lets the error listener reach it later. A null
        // listener would throw here.
        this.errorListener.setClient(this);

        if (this.responseListener != null) {
            this.responseListener.setClient(null);
        }
        this.responseListener = responseListener;
        this.responseListener.setClient(this);

        this.setTag(tag);
        this.gzipEnabled = false;

        // Each request gets its own policy instance: an 8 s timeout, one retry and no retry on
        // authorization failure.
        this.setRetryPolicy(new ApiRetryPolicy());
    }

    public ApiRequest(int method, ApiEndpoint endpoint, AuthRequest requestBody, Request.Priority priority, boolean cache, Object tag, ClientCallbackBase er, ClientAwareCallback<T> callback) {
        this(method, endpoint, requestBody, priority, cache, tag, er, callback, (byte) 0);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "utf-8");
            return Response.success(gson.<T>fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }
    }

    @Override
    public String getBodyContentType() {
        return ApiRequest.jsonContentType;
    }

    @Override
    public byte[] getBody() {
        // The result is cached only when non-null, so a request without a body re-checks
        // requestBody on each call.
        if (body != null) {
            return body;
        }
        if (requestBody != null) {
            String str = gson.toJson(requestBody);
            if (gzipEnabled) {
                try {
                    body = StringCodec.gzipCompress(str);
                } catch (IOException e) {
                    body = null;
                }
            } else {
                try {
                    body = str.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    body = null;
                }
            }
        } else {
            body = null;
        }
        return body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Example: registerFirebaseToken sends a PUT without a body, so content-length 0 is added,
        // while a GET never gets it. Putting then restoring keeps any value the caller set. The
        // default empty map cannot be written to, so an empty map is replaced first; a non-empty
        // map from setHeaders must be mutable and is changed in place.
        int method = this.getMethod();
        byte[] body = this.getBody();
        if ((body == null || body.length == 0)) {
            // for post & put & delete without body, we need to set content-length header
            if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.DELETE) {
                if (headers.size() == 0) {
                    headers = new HashMap<>();
                }
                String previous = headers.put("content-length", "0");
                if (previous != null) {
                    headers.put("content-length", previous);
                }
            }
        }
        if (this.gzipEnabled) {
            if (headers.size() == 0) {
                headers = new HashMap<>();
            }
            String previous = headers.put("content-encoding", "gzip");
            if (previous != null) {
                headers.put("content-encoding", previous);
            }
        }
        return headers;
    }

    public ApiEndpoint getEndpoint() {
        return endpoint;
    }

    @Override
    public String getUrl() {
        // Volley always sees the endpoint's URL, the same one passed to the super constructor.
        return endpoint.getFullUrl();
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }

    public ClientAwareCallback<T> getResponseListener() {
        return responseListener;
    }

    public ClientCallbackBase getErrorListener() {
        return errorListener;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void disableRetry() {
        retryEnabled = false;
    }

    public AuthRequest getRequestBody() {
        return requestBody;
    }

    public void setResponseType(Type type) {
        responseType = type;
    }

    public Type getResponseType() {
        return responseType;
    }
}

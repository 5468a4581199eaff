/*
 * Shared base for the API classes: it turns caller callbacks into Volley listeners, builds
 * endpoints on ServerConfig.restBase() and runs device authorization. sendRequest is the single
 * entry point. When no session id or stored account id exists, it first posts a device identity to
 * devices/authorize; on success it stores the returned token and account id and queues a rebuilt
 * copy of the original request. The error listener maps every Volley error to an ErrorDto,
 * broadcasts upgrade and maintenance events, and on an authorization failure clears the session
 * and re-authorizes if the request allows retries. All of this shares state through the injected
 * authStore, tokenStore and requestQueue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public abstract class ApiClient {

    /**
     * Gson instances are thread-safe, so one static instance serves every error listener.
     */
    private static Gson gson = new Gson();
    /**
     * These fields are filled by the injection in the constructor, and every request method reads
     * them. An instance is usable only after that injection has run.
     */
    public RequestQueueManager requestQueue;
    public Context context;
    public SessionStore authStore;
    public TokenStore tokenStore;
    public DeviceInfo deviceInfo;

    /**
     * Package-private so LoggerInjector can set it.
     */
    AppLogger logger;

    public ApiClient() {
        DoozApplication.getAppComponent().inject(this);
    }

    /**
     * Handle success & error data from api and dispatch {@code errorListener} & {@code successListener}
     */
    protected final <R> ClientAwareCallback<R> createResponseListener(final SuccessCallback<R> successListener,
                                                                      final ErrorCallback<ErrorDto> errorListener) {
        return new ClientAwareCallback<R>() {
            @Override
            public final void onResponse(R response) {
                // A null parsed result becomes an error with code -1 instead of a success. For
                // example, Gson yields null for an empty body, so an empty 200 reaches the error
                // callback. Either callback may be null, and then that outcome is dropped.
                if (response == null) {
                    if (errorListener != null) {
                        errorListener.onError(new ErrorDto(-1, "Response is null",
                                ApiClient.this.context.getString(com.melratec.dooz12.R.string.error_dto_default_message)));
                    }
                } else {
                    if (successListener != null) {
                        successListener.onResult(response);
                    }
                }
            }
        };
    }

    /**
     * Converts a volley error into an {@code ErrorDto} and re-authorizes on authorization failures
     */
    protected final ClientCallbackBase createErrorListener(final ErrorCallback<ErrorDto> errorListener) {
        return new ClientCallbackBase() {
            @Override
            public final void onErrorResponse(VolleyError networkResponse) {
                String responseStr = null;
                ErrorDto errorDto = null;
                // Codes chosen here are 2 for no connection and -1 when there is no response body.
                // When a body exists, the code is the HTTP status, whether the body parsed or not.
                if (networkResponse instanceof NoConnectionError) {
                    errorDto = new ErrorDto(2,
                            "NoConnectionError " + networkResponse.getMessage(),
                            context.getString(R.string.check_connection));
                } else if (networkResponse.networkResponse == null
                        || networkResponse.networkResponse.data == null
                        || networkResponse.networkResponse.data.length <= 0) {
                    // With no body the code is -1 and the status only appears in the message. A
                    // bodiless 426 or 503 therefore never triggers the events below.
                    if (networkResponse.networkResponse != null) {
                        errorDto = new ErrorDto(-1, "" + networkResponse.networkResponse.statusCode,
                                context.getResources().getString(R.string.error_dto_default_message));
                    } else {
                        errorDto = new ErrorDto(-1,
                                "Unknown error, ",
                                context.getResources().getString(R.string.error_dto_default_message));
                    }
                } else {
                    try {
                        // The server's error body becomes the ErrorDto, and then its code is
                        // overwritten with the HTTP status. For example, a 503 with a JSON body
                        // ends with code 503 whatever the body said.
                        responseStr = new String(networkResponse.networkResponse.data);
                        errorDto = gson.fromJson(responseStr, ErrorDto.class);
                        // Gson returns null rather than throwing for whitespace-only input.
                        // Throwing here sends that case into the catch below.
                        if (errorDto == null) {
                            throw new JSONException("ErrorDTO did not created with the given data");
                        }
                        errorDto.setCode(networkResponse.networkResponse.statusCode);
                    } catch (Exception e) {
                        new StringBuilder("Could not deserialize ServerError data")
                                .append(responseStr == null ? "" : ", response data = " + responseStr);
                        AppLogger.error();
                        // The fallback keeps the HTTP status as the code, so the 426 and 503
                        // checks below still apply.
                        errorDto = new ErrorDto(networkResponse.networkResponse.statusCode,
                                "Error data is not readable" +
                                        (responseStr == null ? "" : ", response data = " + responseStr),
                                context.getResources().getString(R.string.error_dto_default_message), (byte) 0);
                    }
                }
                // upgrade and maintenance responses are announced only while the app is in foreground
                if (errorDto.getCode() == 426 && deviceInfo.isAppInForeground()) {
                    EventBus.getDefault().post(new UpgradeRequiredEvent());
                    // Returning here means the caller's error callback is never called for these
                    // codes while the app is in foreground. In background they fall through and
                    // are reported like any other error.
                    return;
                }
                if (errorDto.getCode() == 503 && deviceInfo.isAppInForeground()) {
                    EventBus.getDefault().post(new MaintenanceEvent());
                    return;
                }
                // Because ApiRetryPolicy rethrows this error type, it arrives here after the first
                // attempt without a second try.
                if (networkResponse instanceof AuthFailureError) {
                    new StringBuilder("Authorization failed: ").append(errorDto);
                    AppLogger.error();
                    // Clearing the session id makes the next sendRequest authorize first, even
                    // when the retry below is skipped.
                    authStore.setCachedId(null);
                    // see if we have to retry or not
                    if (getClient().isRetryEnabled()) {
                        // authorize again, the request is resent on success
                        authorize(getClient(), errorListener);
                        // don't report error since the request is still being handled
                        return;
                    }
                }
                // Reached for all other errors, and for authorization failures of requests with
                // retry disabled. The authorize request is one of these, and its listener is
                // AuthorizeFailureCallback; this stops authorization from calling itself again and
                // again.
                if (errorListener != null) {
                    errorListener.onError(errorDto);
                }
            }
        };
    }

    /**
     * pathParams may be null, as authorize passes it; AuthorizeSuccessCallback checks for that
     * before updating the map.
     */
    protected static ApiEndpoint buildEndpoint(String resource, String action, Map<String, String> pathParams, Map<String, String> queryParams) {
        return new ApiEndpoint(ServerConfig.restBase(), resource, action, pathParams, queryParams);
    }

    /**
     * Authorize client to enable access for protected resources
     *
     * @param request        original request, which will be called if success
     * @param errorListener error callback if authorizing process would fail
     */
    public final void authorize(ApiRequest request, ErrorCallback<ErrorDto> errorListener) {

        // The stored account id is passed to DeviceIdentity as pk. clientId and channelId are
        // fresh random UUIDs on every authorization.
        final String androidId = this.nullToEmpty(deviceInfo.getAndroidId());
        final String clientId = this.nullToEmpty(UUID.randomUUID().toString());
        final String channelId = this.nullToEmpty(UUID.randomUUID().toString());
        final String pk = this.nullToEmpty(tokenStore.getToken());

        DeviceIdentity identity = null;
        try {
            identity = new DeviceIdentity(pk, androidId, clientId, channelId);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) { }

        ApiEndpoint endpoint = buildEndpoint("devices", "authorize", null, new HashMap<String, String>());
        // The failure callback wraps the caller's listener, so authorization errors reach the
        // caller as code 1.
        AuthorizeFailureCallback failureCallback = new AuthorizeFailureCallback(errorListener);
        ClientAwareCallback responseListener = createResponseListener(new AuthorizeSuccessCallback(request), failureCallback);
        ClientCallbackBase onError = createErrorListener(failureCallback);
        // IMMEDIATE priority lets Volley take this ahead of NORMAL requests already waiting. The
        // fixed string tag means cancelling with that same string also cancels pending
        // authorizations.
        ApiRequest req = new ApiRequest<>(Request.Method.POST, endpoint, identity,
                Request.Priority.IMMEDIATE, false, "er", onError, responseListener);
        // Without this, an authorization failure on this request would make the error listener
        // call authorize again.
        req.disableRetry();
        Type type = new TypeToken<AccountToken>() {}.getType();
        req.setResponseType(type);
        Map<String, String> headers = new HashMap<>();
        // Only the version header is set, since there is no session id yet to put into
        // Authorization.
        headers.put("Client-Version", "400");
        req.setHeaders(headers);

        AppLogger.info();
        requestQueue.enqueue(req);
    }

    /**
     * Changes and returns the given map. The Authorization value is whatever session id is cached
     * at call time, possibly null.
     */
    protected final Map<String, String> addAuthHeaders(Map<String, String> headers) {
        headers.put("Authorization", authStore.getCachedId());
        headers.put("Client-Version", "400");
        return headers;
    }

    protected final void sendRequest(ApiRequest request, ErrorCallback<ErrorDto> errorListener) {
        // Either missing value forces authorization. The stored account id matters because
        // AuthorizeSuccessCallback writes it into the path of every resent request.
        if (!authStore.hasCachedId() || TextUtils.isEmpty(tokenStore.getToken())) {
            new StringBuilder("requestUrl is ").append(request.getEndpoint());
            AppLogger.debug();
            // The original request is not queued here. AuthorizeSuccessCallback queues a rebuilt
            // copy after success; on failure only the caller's error callback runs.
            authorize(request, errorListener);
            return;
        }

        requestQueue.enqueue(request);
    }

    private static String nullToEmpty(String str) {
        return (str == null) ? "" : str;
    }

    /**
     * Resends the request that was waiting for authorization once the token arrives.
     */
    private final class AuthorizeSuccessCallback implements SuccessCallback {

        private ApiRequest request;

        public AuthorizeSuccessCallback(ApiRequest request) {
            this.request = request;
        }

        @Override
        public final void onResult(Object response) {
            // The cast holds because authorize sets the response type to AccountToken.
            AccountToken authResponse = (AccountToken) response;
            String auth = authResponse.getToken();
            new StringBuilder("Authorized successfully, token=").append(auth);
            AppLogger.info();
            // The token becomes the session id, and the returned account id becomes the stored
            // token. sendRequest and authorize read both values next time.
            authStore.setCachedId(auth);
            tokenStore.setToken(authResponse.getAccountId());
            // rebuild the original request with the new account id and auth headers
            Map<String, String> pathParams = request.getEndpoint().getPathParams();
            // The map is shared with the old endpoint and changed in place. A new ApiEndpoint is
            // still needed, because the URL is computed only in its constructor.
            if (pathParams != null) {
                pathParams.put("accountId", tokenStore.getToken());
            }
            ApiEndpoint endpoint = new ApiEndpoint(request.getEndpoint().getBaseUrl(), request.getEndpoint().getResource(),
                    request.getEndpoint().getAction(), pathParams, request.getEndpoint().getQueryParams(),
                    request.getEndpoint().hasTrailingSlash());
            // The same listener objects are passed on, so the new request's constructor rebinds
            // them to itself. Later errors then check retry on the new copy, which has retries
            // enabled again.
            ApiRequest r = new ApiRequest<>(request.getMethod(), endpoint, request.getRequestBody(), request.getPriority(),
                    request.shouldCache(),request.getTag(), request.getErrorListener(), request.getResponseListener());
            // Headers are rebuilt now that a session id is cached; the old request's headers are
            // not copied.
            r.setHeaders(addAuthHeaders(new HashMap<String, String>()));
            r.setResponseType(request.getResponseType());
            requestQueue.enqueue(r);
        }
    }

    private final class AuthorizeFailureCallback implements ErrorCallback {

        private ErrorCallback<ErrorDto> callback;

        public AuthorizeFailureCallback(ErrorCallback<ErrorDto> callback) {
            this.callback = callback;
        }

        @Override
        public final void onError(Object error) {
            // The cast holds because this callback only ever receives ErrorDto objects from
            // ApiClient's listeners.
            ErrorDto errorDto = (ErrorDto) error;
            new StringBuilder("Authorize failed, ").append(errorDto);
            AppLogger.error();
            if (callback != null) {
                // Replaces the code with 1 and the debug message, keeping only the user-facing
                // message of the original error.
                errorDto = new ErrorDto(1,
                        "Authorization failure", errorDto.getFarsiMessage());
                callback.onError(errorDto);
            }
        }
    }

    /**
     * Both events are posted on the default EventBus by the error listener; subscribers decide how
     * to react.
     */
    public final static class UpgradeRequiredEvent { }
    public final static class MaintenanceEvent { }
}

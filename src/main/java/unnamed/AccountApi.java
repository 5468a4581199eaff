/*
 * Builds and sends the account calls, and every method follows the same sequence. Each fills path
 * parameters, builds an ApiEndpoint under the "accounts" resource and wraps the caller's callbacks
 * with ApiClient's response and error listeners. It then creates an ApiRequest with the expected
 * Gson response type, attaches the auth headers and hands it to sendRequest. sendRequest either
 * queues the request at once or first runs device authorization; a copy rebuilt with the new
 * account id and headers is then sent. Results reach the SuccessCallback, and failures reach the
 * ErrorCallback as an ErrorDto, apart from foreground upgrade and maintenance responses.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AccountApi extends ApiClient {

    /**
     * GETs the profile for accountId. A null or empty id is simply left out of the path map.
     * sendRequest authorizes whenever the stored account id is empty, so such a call is resent
     * with the id returned by authorization put into this same map.
     */
    public final void loadAccount(Object tag, String accountId, final SuccessCallback<UserProfile> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        if (!TextUtils.isEmpty(accountId)) {
            pathParams.put("accountId", accountId);
        }
        // The action keeps the {accountId} placeholder, which UrlUtils.buildPath receives along
        // with pathParams. The full URL is fixed when the endpoint is constructed, so later map
        // changes need a new endpoint.
        ApiEndpoint endpoint = buildEndpoint("accounts", "{accountId}/load", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        // The anonymous TypeToken subclass keeps the generic type at runtime, and
        // parseNetworkResponse hands it to Gson. It must be set before the request is queued.
        Type type = new TypeToken<UserProfile>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        // The Authorization value is read from the session now and may be null. In that case
        // sendRequest authorizes first, and the resent copy gets fresh headers, so these are
        // dropped.
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * PUT with a JSON body. The body object is serialized only when Volley asks ApiRequest.getBody
     * for it.
     */
    public final void editNickname(Object tag, String accountId, TokenRequest requestBody, final SuccessCallback<ApiResponse> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        if (!TextUtils.isEmpty(accountId)) {
            pathParams.put("accountId", accountId);
        }
        ApiEndpoint endpoint = buildEndpoint("accounts", "{accountId}/nickname/edit", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.PUT, endpoint, requestBody, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<ApiResponse>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * Unlike the other account calls, accountId is put into the map even when null or empty. This
     * is a POST whose body carries the login data, and the answer is parsed as PurchaseProfile.
     */
    public final void bindGoogleAccount(Object tag, String accountId, EmailLoginRequest requestBody, final SuccessCallback<PurchaseProfile> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        ApiEndpoint endpoint = buildEndpoint("accounts", "{accountId}/gbind", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.POST, endpoint, requestBody, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<PurchaseProfile>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * Bodyless GET with the same empty-id handling as loadAccount, parsed into a Leaderboard.
     */
    public final void loadLeaderboard(Object tag, String accountId, final SuccessCallback<Leaderboard> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        if (!TextUtils.isEmpty(accountId)) {
            pathParams.put("accountId", accountId);
        }
        ApiEndpoint endpoint = buildEndpoint("accounts", "{accountId}/leaderBoard", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<Leaderboard>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * Sends token as a query parameter on a PUT with no body, so ApiRequest.getHeaders adds a
     * content-length of 0.
     */
    public final void registerFirebaseToken(Object tag, String accountId, String token, final SuccessCallback<ApiResponse> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        if (!TextUtils.isEmpty(accountId)) {
            pathParams.put("accountId", accountId);
        }
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("token", token);
        ApiEndpoint endpoint = buildEndpoint("accounts", "{accountId}/firebase/register", pathParams, queryParams);
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.PUT, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<ApiResponse>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }
}

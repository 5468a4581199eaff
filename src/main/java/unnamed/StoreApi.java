/*
 * Store and reward calls, built like the account calls. Each puts path parameters on an endpoint
 * under the "store" resource, wraps the listeners through ApiClient, creates a typed ApiRequest,
 * adds auth headers and calls sendRequest, which authorizes first when no session exists. Unlike
 * AccountApi, every method here puts accountId into the path map without checking it. purchase and
 * report are POSTs with a token body and a market segment; the rest are GETs without a body.
 */
package unnamed;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class StoreApi extends ApiClient {

    public final void purchase(Object tag, String accountId, IdTokenRequest requestBody, final SuccessCallback<ShopItem> callback, ErrorCallback<ErrorDto> er) {
        // The two literals compared here differ, so the condition is always false and market
        // always takes the second value.
        String market = "ir.mservices.market".equals("com.farsitel.bazaar") ? "cafebazaar" : "myket";
        Map<String, String> pathParams = new HashMap<>();
        // The market goes into the path map like any other parameter, for the {market} placeholder
        // of the action.
        pathParams.put("market", market);
        // Put even when null or empty. After an authorization, AuthorizeSuccessCallback replaces
        // it with the stored account id.
        pathParams.put("accountId", accountId);
        ApiEndpoint endpoint = buildEndpoint("store", "{market}/purchase/{accountId}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        // POST with a body, so getHeaders adds no content-length of its own.
        ApiRequest request = new ApiRequest<>(Request.Method.POST, endpoint, requestBody, Request.Priority.NORMAL, false, tag, onError, responseListener);
        // Captures ShopItem so parseNetworkResponse gives Gson the exact type, and the callback
        // then receives a ShopItem.
        Type type = new TypeToken<ShopItem>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * The int id is turned into a string for the path map, e.g. 7 becomes "7". With Integer as the
     * response type, Gson parses a bare JSON number.
     */
    public final void subscribeQuotes(Object tag, String accountId, int quoteGroupId, final SuccessCallback<Integer> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        pathParams.put("quoteGroupId", String.valueOf(quoteGroupId));
        ApiEndpoint endpoint = buildEndpoint("store", "subscribe/quotes/{accountId}/{quoteGroupId}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        // A GET with no body, so getHeaders leaves the headers from addAuthHeaders unchanged.
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<Integer>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * One path parameter and a bodyless GET, parsed into PiecesDto.
     */
    public final void loadPieces(Object tag, String accountId, final SuccessCallback<PiecesDto> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        ApiEndpoint endpoint = buildEndpoint("store", "pieces/{accountId}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<PiecesDto>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * pieceName is passed to the path map as given, next to accountId.
     */
    public final void subscribePiece(Object tag, String accountId, String pieceName, final SuccessCallback<ChestReward> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        pathParams.put("pieceName", pieceName);
        ApiEndpoint endpoint = buildEndpoint("store", "subscribe/piece/{accountId}/{pieceName}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<ChestReward>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * Same shape as subscribePiece apart from the select action; both parse a ChestReward.
     */
    public final void selectPiece(Object tag, String accountId, String pieceName, final SuccessCallback<ChestReward> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        pathParams.put("pieceName", pieceName);
        ApiEndpoint endpoint = buildEndpoint("store", "select/piece/{accountId}/{pieceName}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<ChestReward>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * One path parameter and a bodyless GET, parsed into DailyCoinStatus.
     */
    public final void loadDailyCoin(Object tag, String accountId, final SuccessCallback<DailyCoinStatus> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        ApiEndpoint endpoint = buildEndpoint("store", "daily-coin/{accountId}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<DailyCoinStatus>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * In this template accountId comes before the resource word and suggestionId after it, unlike
     * the pieces paths where the id follows the action.
     */
    public final void verifyTapsell(Object tag, String accountId, String suggestionId, final SuccessCallback<TapsellResponse> callback, ErrorCallback<ErrorDto> er) {
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("accountId", accountId);
        pathParams.put("suggestionId", suggestionId);
        ApiEndpoint endpoint = buildEndpoint("store", "{accountId}/tapsell/{suggestionId}/verify", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.GET, endpoint, null, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<TapsellResponse>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

    /**
     * Same market handling and body type as purchase, but the answer is parsed as a generic
     * ApiResponse.
     */
    public final void report(Object tag, String accountId, IdTokenRequest requestBody, final SuccessCallback<ApiResponse> callback, ErrorCallback<ErrorDto> er) {
        String market = "ir.mservices.market".equals("com.farsitel.bazaar") ? "cafebazaar" : "myket";
        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("market", market);
        pathParams.put("accountId", accountId);
        ApiEndpoint endpoint = buildEndpoint("store", "{market}/report/{accountId}", pathParams, new HashMap<String, String>());
        ClientAwareCallback responseListener = createResponseListener(callback, er);
        ClientCallbackBase onError = createErrorListener(er);
        ApiRequest request = new ApiRequest<>(Request.Method.POST, endpoint, requestBody, Request.Priority.NORMAL, false, tag, onError, responseListener);
        Type type = new TypeToken<ApiResponse>() {}.getType();
        request.setResponseType(type);

        Map<String, String> headers = new HashMap<>();
        request.setHeaders(this.addAuthHeaders(headers));
        this.sendRequest(request, er);
    }

}

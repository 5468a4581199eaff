/*
 * Describes one REST call location: base URL, resource, action template, path and query
 * parameters, and whether a slash ends the path. The full URL is built once in the constructor, so
 * changing the parameter maps afterwards does not change it; AuthorizeSuccessCallback creates a
 * new instance for that reason. getPath returns that URL with the base and its following slash cut
 * off, and computes it once then caches it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class ApiEndpoint {

    private final String baseUrl;
    private final String resource;
    private final String action;
    private final Map<String, String> pathParams;
    private final Map<String, String> queryParams;
    private final String fullUrl;
    private final boolean trailingSlash;
    private String cachedPath;

    public ApiEndpoint(String baseUrl, String resource, String action, Map<String, String> pathParams, Map<String, String> queryParams) {
        this(baseUrl, resource, action, pathParams, queryParams, true);
    }

    /**
     * Example: base B, resource "store", an action that yields path P and the trailing slash on
     * give B/store/P/, followed by whatever UrlUtils.appendQuery adds. An empty resource or path
     * adds no slash of its own.
     */
    public ApiEndpoint(String baseUrl, String resource, String action, Map<String, String> pathParams, Map<String, String> queryParams, boolean trailingSlash) {
        this.baseUrl = baseUrl;
        this.resource = resource;
        this.action = action;
        this.pathParams = pathParams;
        this.queryParams = queryParams;
        this.trailingSlash = trailingSlash;

        StringBuilder urlBuilder = new StringBuilder(128);
        urlBuilder.append(baseUrl);
        if (!TextUtils.isEmpty(resource)) {
            urlBuilder.append("/");
            urlBuilder.append(resource);
        }
        String path = UrlUtils.buildPath(action, pathParams);
        if (!TextUtils.isEmpty(path)) {
            urlBuilder.append("/");
            urlBuilder.append(path);
        }
        if (trailingSlash) {
            urlBuilder.append("/");
        }
        UrlUtils.appendQuery(queryParams, urlBuilder);

        fullUrl = urlBuilder.toString();
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final String getResource() {
        return resource;
    }

    public final String getAction() {
        return action;
    }

    public final Map<String, String> getPathParams() {
        return pathParams;
    }

    public final Map<String, String> getQueryParams() {
        return queryParams;
    }

    public final boolean hasTrailingSlash() {
        return trailingSlash;
    }

    public final String getFullUrl() {
        return fullUrl;
    }

    public final String getPath() {
        if (cachedPath == null) {
            // Assumes the character right after baseUrl is the slash added for the resource, the
            // path or the trailing slash. If nothing follows baseUrl, substring throws
            // StringIndexOutOfBoundsException.
            cachedPath = fullUrl.substring(baseUrl.length() + 1); // for '/'
        }
        return cachedPath;
    }

    @Override
    public final String toString() {
        return "'" + fullUrl + "'";
    }
}

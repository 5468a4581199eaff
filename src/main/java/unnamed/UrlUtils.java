/*
 * Builds request URLs in two steps: buildPath fills {name} placeholders in the action with encoded
 * path values, then appendQuery adds the query string onto a StringBuilder the caller already
 * holds. Both encode with URLEncoder in UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlUtils {

    /**
     * Replaces each {key} of the action by the URL-encoded value of that key. A placeholder without a
     * value stays as it is, so the path can be built again once the value is known.
     */
    public static String buildPath(String action, Map<String, String> pathParams) {
        if (action == null || pathParams == null) {
            return action;
        }
        String path = action;
        for (Map.Entry<String, String> param : pathParams.entrySet()) {
            if (param.getValue() != null) {
                // Example: action "users/{id}" with id "a b" becomes "users/a+b", since URLEncoder
                // writes a space as +.
                path = path.replace("{" + param.getKey() + "}", encode(param.getValue()));
            }
        }
        return path;
    }

    /**
     * Appends "?key=value&..." with URL-encoded keys and values; nothing when there are none.
     */
    public static void appendQuery(Map<String, String> queryParams, StringBuilder url) {
        if (queryParams == null || queryParams.isEmpty()) {
            return;
        }
        char separator = '?';
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            // A null value still writes its key, as "key="; the order of pairs follows the map's
            // iteration.
            url.append(separator).append(encode(param.getKey())).append('=')
                    .append(param.getValue() == null ? "" : encode(param.getValue()));
            separator = '&';
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            return value;
        }
    }
}

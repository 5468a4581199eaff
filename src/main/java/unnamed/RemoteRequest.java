/*
 * Mutable description of one outgoing call: request method, URL, body, headers, a retry count and
 * extra keys. Values go in through the setters and come back out through the getters.
 */
package unnamed;

import java.util.Map;

public class RemoteRequest {

    /**
     * Stays null until setRequestMode is called.
     */
    private RequestSender.RequestMethod requestMode;
    private Map<String, String> headers;
    private String url;
    private Object request;
    /**
     * True on creation; both the initializer and the constructor set it.
     */
    private boolean enabled = true;

    private int retryCount = 0;
    /**
     * Starts null, and clearExtraKeys sets it back to null.
     */
    private String[] extraKeys;

    public RemoteRequest() {
        enabled = true;
    }

    public final String getUrl() {
        return url;
    }

    public final void setRequestMode(RequestSender.RequestMethod requestMode) {
        this.requestMode = requestMode;
    }

    public final void setBody(Object request) {
        this.request = request;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final Object getBody() {
        return request;
    }

    public final RequestSender.RequestMethod getRequestMode() {
        return requestMode;
    }

    public final int getRetryCount() {
        return retryCount;
    }


    public final void resetRetryCount() {
        retryCount = 0;
    }


    public final void clearExtraKeys() {
        extraKeys = null;
    }

    public final boolean isEnabled() {
        return enabled;
    }


}

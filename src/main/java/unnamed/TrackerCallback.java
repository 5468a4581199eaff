package unnamed;

/**
 * Reports a response with its status code and body, a failure with the response code if one was
 * read, or that no network was available.
 */
interface TrackerCallback {
    void onFailure(Integer responseCode);

    void onResponse(int statusCode, String body);

    void onNoNetwork();

}

package unnamed;

/**
 * Reports progress, a failure with status code and message, or completion.
 */
interface TrackerCallback {
    void onProgress(Integer progress);

    void onError(int statusCode, String errorMessage);

    void onComplete();

}

/*
 * The result of one request, made by three factories: no network (a "No Network" RuntimeException
 * as the error), a status code with its body, or a thrown error. The code is a boxed Integer so it
 * can be null when no status arrived.
 */
package unnamed;

final class HttpResult {
	private Throwable error;
	private boolean noNetwork;
	private String responseBody;
	private Integer responseCode;

	public static HttpResult ofNoNetwork() {
		HttpResult httpResult = new HttpResult();
		httpResult.error = new RuntimeException("No Network");
		httpResult.noNetwork = true;
		httpResult.responseBody = null;
		httpResult.responseCode = null;
		return httpResult;
	}

	public static HttpResult ofResponse(int code, String body) {
		HttpResult httpResult = new HttpResult();
		httpResult.error = null;
		httpResult.noNetwork = false;
		httpResult.responseBody = body;
		httpResult.responseCode = Integer.valueOf(code);
		return httpResult;
	}

	public static HttpResult ofError(Throwable error) {
		HttpResult httpResult = new HttpResult();
		httpResult.error = error;
		httpResult.noNetwork = false;
		httpResult.responseBody = null;
		httpResult.responseCode = null;
		return httpResult;
	}
}

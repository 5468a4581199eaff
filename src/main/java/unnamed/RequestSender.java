/*
 * Sends HTTP requests on a pool of ten worker threads through one lazily created shared instance.
 * execute picks one of three senders by RequestMethod. Each sender first checks connectivity and,
 * when offline, calls onNoNetwork and returns a no-network HttpResult at once. Otherwise it queues
 * the request on the executor and returns null, so outcomes reach the caller only through
 * TrackerCallback's onResponse or onFailure, run on a pool thread. Each task turns off keep-alive,
 * sends, reads the whole body as text, then closes its streams and disconnects.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.webkit.URLUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

final class RequestSender {
	private ExecutorService executor;
	/**
	 * Volatile, so a thread that passes the unlocked null check sees a fully built instance.
	 */
	private static volatile RequestSender instance = null;
	/**
	 * One permit, so only one thread at a time runs the second null check and the creation.
	 */
	private static final Semaphore instanceLock = new Semaphore(1);

	/**
	 * Double-checked creation: the first check skips the lock once an instance exists, and the
	 * second stops two threads that both saw null from each building one. On first creation the
	 * calling thread's StrictMode policy is set to permit everything, network access included, on
	 * that thread only.
	 */
	public static RequestSender getInstance() {
		if (instance == null) {
			try {
				instanceLock.acquire();
			} catch (Throwable ignored) {
			}
			if (instance == null) {
				instance = new RequestSender();
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			instanceLock.release();
		}
		return instance;
	}

	RequestSender() {
		// At most ten requests run at once; further submissions wait in the pool's queue.
		this.executor = Executors.newFixedThreadPool(10);
	}

	/**
	 * Returns null whenever a request is queued, and a no-network HttpResult only when the
	 * connectivity check fails. Only POST_JSON uses params; for POST_URLENCODED the headers map is
	 * passed on as the form fields. A null method throws NullPointerException at the switch.
	 */
	final HttpResult execute(final Context context, final String url, final Object params, RequestMethod method, final TrackerCallback callback, final Map<String, String> headers) {
		HttpResult result = null;
		switch (method) {
			case POST_JSON:
				result = sendPostJson(context, url, params, headers, callback);
				break;
			case POST_URLENCODED:
				result = sendPostUrlEncoded(context, url, headers, callback);
				break;
			case GET:
				result = sendGet(context, url, headers, callback);
				break;
		}
		return result;
	}

	private HttpResult sendPostJson(final Context context, final String url, final Object params, final Map<String, String> headers, final TrackerCallback cb) {
		try {
			// Any exception from the check is swallowed, so a check that fails lets the request go
			// ahead.
			if (!isNetworkAvailable(context)) {
				if (cb != null) cb.onNoNetwork();
				return HttpResult.ofNoNetwork();
			}
		} catch (Throwable ignored) {
			//ignored
		}

		if (executor == null) executor = Executors.newFixedThreadPool(10);
		executor.submit(new Callable<HttpResult>() {
			@Override
			public HttpResult call() throws IOException {

				URL urlObj = null;
				String paramsTxt;
				HttpURLConnection urlConnection = null;
				BufferedReader reader = null;
				OutputStream outStream = null;
				InputStream inputStream = null;
				InputStreamReader streamReader = null;
				Integer responseCode = null;

				Gson gson = new Gson();
				// A String is sent as given; anything else is turned into JSON by Gson, e.g. a map
				// of "a" to 1 becomes {"a":1}.
				paramsTxt = (params instanceof String) ? (String) params : gson.toJson(params);

				// A malformed URL or a failure to open the connection throws out of call() before
				// either try. No callback runs, and the exception stays only in the task's Future.
				urlObj = new URL(url);
				// The system property is process-wide, so every later HttpURLConnection in the
				// process also runs without keep-alive.
				System.setProperty("http.keepAlive", "false");
				if (URLUtil.isHttpsUrl(url))
					urlConnection = (HttpsURLConnection) urlObj.openConnection();
				else
					urlConnection = (HttpURLConnection) urlObj.openConnection();
				urlConnection.setRequestProperty("connection", "close");
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				urlConnection.setRequestProperty("User-Agent", "Android-Agent");
				urlConnection.setRequestProperty("Accept", "application/json");
				if (headers != null) {
					// Set after the defaults, so a caller header with the same name, such as
					// Accept, replaces the default value.
					for (String key : headers.keySet()) urlConnection.setRequestProperty(key, headers.get(key));
				}
				urlConnection.setConnectTimeout(30000);
				// The connect timeout is 30 s; the read timeout is 20 × 60 × 1000 = 1,200,000 ms,
				// i.e. 20 minutes.
				urlConnection.setReadTimeout(20 * 60 * 1000);
				// A failed write is swallowed here, and the request still goes on to read a
				// response code. getBytes uses the default charset, which is UTF-8 on Android,
				// matching the declared charset.
				try {
					urlConnection.setDoOutput(true);
					outStream = urlConnection.getOutputStream();
					outStream.write(paramsTxt.getBytes());
					outStream.flush();
				} catch (Throwable ignored) {
				} finally {
					if (outStream != null) {
						try {

							outStream.close();
						} catch (Throwable ignored) {
						}
					}
				}
				try {
					try {
						// Retried once on IOException. A second failure goes to the outer catch
						// with responseCode still null, so onFailure receives null.
						responseCode = urlConnection.getResponseCode();
					} catch (IOException e) {
						responseCode = urlConnection.getResponseCode();
					}
					int statuscode = responseCode;

					InputStream is;
					// Codes of 400 and up are read from the error stream, which may be null; the
					// body is then the empty string.
					if (statuscode >= 400)
						is = urlConnection.getErrorStream();
					else
						is = urlConnection.getInputStream();
					inputStream = is;

					StringBuilder result = new StringBuilder();
					if (is != null) {
						streamReader = new InputStreamReader(is);
						reader = new BufferedReader(streamReader);
						String line;
						// Each line gets '\n' after it whatever the server's line ending, so a
						// body "ok" arrives as "ok\n".
						while ((line = reader.readLine()) != null) {
							result.append(line).append('\n');
						}
					}
					// Closed on the success path as well, because the outer catch runs only on an
					// exception.
					if (is != null) {
						try {
							is.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					String returnvalue = result.toString();
					// Runs on the pool thread, not on the thread that called execute.
					if (cb != null) cb.onResponse(statuscode, returnvalue);

					return HttpResult.ofResponse(statuscode, returnvalue);
				} catch (Throwable e) {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					// responseCode is null if the failure came before a status was read; otherwise
					// it is the status already received.
					if (cb != null) cb.onFailure(responseCode);
					return HttpResult.ofError(e);
				}
			}
		});
		return null;
	}

	/**
	 * Same flow as sendPostJson but without a body; the headers map also supplies the query
	 * string.
	 */
	private HttpResult sendGet(final Context context, final String url, final Map<String, String> headers, final TrackerCallback cb) {
		try {
			if (!isNetworkAvailable(context)) {
				if (cb != null) cb.onNoNetwork();
				return HttpResult.ofNoNetwork();
			}
		} catch (Throwable ignored) {
			//ignored
		}

		if (executor == null) executor = Executors.newFixedThreadPool(10);
		executor.submit(new Callable<HttpResult>() {

			@Override
			public HttpResult call() throws IOException {
				URL urlObj;
				StringBuilder result;
				String link = url;
				HttpURLConnection urlConnection = null;
				BufferedReader reader = null;
				InputStream inputStream = null;
				InputStreamReader streamReader = null;
				Integer responseCode = null;

				if (headers != null) {
					link += "?";
					Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
					StringBuilder builder = new StringBuilder(link);
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
						builder.append("=");
						builder.append((entry.getValue() == null) ? entry.getValue() : URLEncoder.encode(entry.getValue(), "UTF-8"));
						if (iterator.hasNext()) builder.append("&");
					}
					link = builder.toString();
				}

				urlObj = new URL(link);
				System.setProperty("http.keepAlive", "false");
				if (URLUtil.isHttpsUrl(link)) {
					urlConnection = (HttpsURLConnection) urlObj.openConnection();
				} else {
					urlConnection = (HttpURLConnection) urlObj.openConnection();
				}
				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				urlConnection.setRequestProperty("connection", "close");
				if (headers != null) {
					// The same entries are also sent as request headers, unencoded.
					for (String key : headers.keySet()) urlConnection.setRequestProperty(key, headers.get(key));
				}

				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(20 * 60 * 1000);
				urlConnection.setDoOutput(false);
				try {
					try {
						responseCode = urlConnection.getResponseCode();
					} catch (IOException e) {
						responseCode = urlConnection.getResponseCode();
					}
					int statuscode = responseCode;

					InputStream is;
					if (statuscode >= 400)
						is = urlConnection.getErrorStream();
					else
						is = urlConnection.getInputStream();
					inputStream = is;

					result = new StringBuilder();
					if (is != null) {
						streamReader = new InputStreamReader(is);
						reader = new BufferedReader(streamReader);
						String line;
						while ((line = reader.readLine()) != null) {
							result.append(line).append('\n');
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					String returnvalue = result.toString();
					if (cb != null) cb.onResponse(statuscode, returnvalue);
					return HttpResult.ofResponse(statuscode, returnvalue);
				} catch (Throwable e) {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					if (cb != null) cb.onFailure(responseCode);
					return HttpResult.ofError(e);
				}
			}
		});
		return null;
	}

	/**
	 * A null Context or a missing ConnectivityManager counts as online; otherwise there must be an
	 * active network that reports itself connected.
	 */
	private static boolean isNetworkAvailable(final Context context) {
		ConnectivityManager cm = (context != null) ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
		if (cm == null) return true;

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Same flow as sendPostJson but with a form body; from execute, params is the headers map.
	 */
	private HttpResult sendPostUrlEncoded(final Context context, final String url, final Map<String, String> params, final TrackerCallback cb) {
		try {
			if (!isNetworkAvailable(context)) {
				if (cb != null) cb.onNoNetwork();
				return HttpResult.ofNoNetwork();
			}
		} catch (Throwable ignored) {
			//ignored
		}

		if (executor == null) executor = Executors.newFixedThreadPool(10);
		executor.submit(new Callable<HttpResult>() {

			@Override
			public HttpResult call() throws IOException {

				StringBuilder builder;
				String paramsTxt = "";
				URL urlObj;
				HttpURLConnection urlConnection = null;
				BufferedReader reader = null;
				PrintWriter printWriter = null;
				InputStream inputStream = null;
				OutputStream outStream = null;
				InputStreamReader streamReader = null;
				Integer responseCode = null;

				// Builds the form body the way sendGet builds its query, e.g. a→"1", b→"x y" gives
				// "a=1&b=x+y". Null params leaves an empty body of length 0.
				if (params != null) {
					Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

					builder = new StringBuilder();
					Map.Entry<String, String> entry;
					while (iterator.hasNext()) {
						entry = iterator.next();
						builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
						builder.append("=");
						builder.append((entry.getValue() == null) ? entry.getValue() : URLEncoder.encode(entry.getValue(), "UTF-8"));
						if (iterator.hasNext()) builder.append("&");
					}
					paramsTxt = builder.toString();
				}

				urlObj = new URL(url);
				System.setProperty("http.keepAlive", "false");
				if (URLUtil.isHttpsUrl(url)) {
					urlConnection = (HttpsURLConnection) urlObj.openConnection();
				} else {
					urlConnection = (HttpURLConnection) urlObj.openConnection();
				}
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("connection", "close");
				urlConnection.setRequestProperty("User-Agent", "Android-Agent");
				urlConnection.setRequestProperty("Accept", "application/json");
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				if (params != null) {
					// Every form field is also sent as a request header.
					for (String key : params.keySet()) urlConnection.setRequestProperty(key, params.get(key));
				}
				byte[] outputBytes = paramsTxt.getBytes();
				// Fixed-length mode must match the bytes actually written. URLEncoder output is
				// ASCII, so the characters PrintWriter writes equal outputBytes.length. It is set
				// before the connection opens.
				urlConnection.setFixedLengthStreamingMode(outputBytes.length);

				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(20 * 60 * 1000);

				try {
					urlConnection.setDoOutput(true);
					outStream = urlConnection.getOutputStream();
					printWriter = new PrintWriter(outStream);
					printWriter.write(paramsTxt);
					printWriter.flush();
				} catch (Throwable ignored) {
				} finally {
					// printWriter was already flushed, so closing the underlying stream first
					// loses no buffered data.
					if (outStream != null) {
						try {
							outStream.close();
						} catch (Throwable ignored) {
						}
					}
					if (printWriter != null) {
						try {
							printWriter.close();
						} catch (Throwable ignored) {
						}
					}
				}

				try {
					try {
						responseCode = urlConnection.getResponseCode();
					} catch (IOException e) {
						responseCode = urlConnection.getResponseCode();
					}
					int statuscode = responseCode;

					InputStream is;
					if (statuscode >= 400)
						is = urlConnection.getErrorStream();
					else
						is = urlConnection.getInputStream();
					inputStream = is;

					StringBuilder result = new StringBuilder();
					if (is != null) {
						streamReader = new InputStreamReader(is);
						reader = new BufferedReader(streamReader);
						String line;
						while ((line = reader.readLine()) != null) {
							result.append(line).append('\n');
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					String returnvalue = result.toString();
					if (cb != null)
						cb.onResponse(statuscode, returnvalue);
					return HttpResult.ofResponse(statuscode, returnvalue);
				} catch (Throwable e) {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Throwable ignored) {
						}
					}
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (Throwable ignored) {
						}
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable ignored) {
						}
					}
					if (urlConnection != null) try {
						urlConnection.disconnect();
					} catch (Throwable ignored) {
					}

					if (cb != null) cb.onFailure(responseCode);
					return HttpResult.ofError(e);
				}
			}
		});
		return null;
	}

	/**
	 * Each constant carries a string and toString returns it, so POST_JSON prints
	 * "application/json", not its name. equalsValue compares with that string and is false for
	 * null. execute switches on the constants, not on the strings.
	 */
	public enum RequestMethod {
		GET("GET"), POST_URLENCODED("application/x-www-form-urlencoded"), POST_JSON("application/json");
		private final String value;

		RequestMethod(String value) {
			this.value = value;
		}

		public final boolean equalsValue(String otherValue) {
			return (otherValue != null && otherValue.equals(value));
		}

		@Override
		public final String toString() {
			return this.value;
		}
	}
}

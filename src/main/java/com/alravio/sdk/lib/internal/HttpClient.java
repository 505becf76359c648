/*
 * Runs HTTP requests to the platform, either blocking through request(...) or on a shared cached
 * thread pool through task objects whose results reach listeners via the main-thread handler. Each
 * call builds a Request with RequestBuilder: the flags pick the base URL, and the params become a
 * query string or a form body. Request.execute opens one HttpURLConnection, sends the request,
 * reads the body and always disconnects. ResponseParser then turns the HttpResponse into a parsed
 * result or a ServerError. The connect and read timeouts come from the shared client unless
 * setDuration sets a read timeout.
 */
package com.alravio.sdk.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP calls to the platform. The int that callers pass with a path is a set of flags that picks
 * the base URL (see RequestBuilder.buildUrl), not a timeout.
 */
public final class HttpClient {
	/**
	 * FLAG_OPEN is tested before FLAG_PAY, so a value with both bits set uses the open base URL.
	 */
	public static final int FLAG_OPEN = 0x10;
	public static final int FLAG_PAY = 0x100000;

	/** Results of the asynchronous tasks are delivered on the main thread. */
	static final Handler handler = new Handler(Looper.getMainLooper());
	static final HttpClient client = new HttpClient();
	/**
	 * A cached pool reuses idle threads and starts new ones as needed, so simultaneous requests
	 * are not queued behind one another.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Every connection uses these values, in milliseconds. A request whose readTimeout is zero or
	 * less falls back to the 20-second read timeout here.
	 */
	final int connectTimeout = 15000;
	final int readTimeout = 20000;

	public static ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * Blocks, and returns the parsed answer or a ServerError.
	 */
	public static Object request(String method, String path, Map params, int flags, Type resultType) {
		// Blocks for the whole exchange. On Android's main thread the network call is refused, and
		// that ends as a network error. The result is an instance of resultType, the body text
		// when resultType is null, or a ServerError.
		RequestBuilder builder = new RequestBuilder();
		builder.setMethod(method);
		builder.setUrl(RequestBuilder.buildUrl(path, flags));
		builder.setTimeout(flags);
		builder.setParams(params);
		return new ResponseParser(builder.build().execute(client)).parse(resultType);
	}

	/**
	 * Runs the request off the calling thread; the listener is called on the main thread.
	 */
	public static void request(String method, String path, Map params, int flags, Type resultType,
			ResponseListener callback) {
		// Returns at once, and the task runs on the cached pool.
		executor.execute(new ApiRequestTask(method, path, flags, params, resultType, callback));
	}

	/** GET of a full URL, delivering the body text. */
	public static void get(String url, ResponseListener callback) {
		executor.execute(new GetRequestTask(url, callback));
	}

	/** GET of a full URL, delivering the string under key in the answer's result. */
	public static void getString(String url, String key, ResponseListener callback) {
		executor.execute(new GetStringRequestTask(url, key, callback));
	}

	/** POST of a raw body, delivering the body text. */
	public static void post(String path, int flags, String contentType, byte[] body, ResponseListener callback) {
		executor.execute(new PostRequestTask(path, flags, contentType, body, callback));
	}

	/** Like the asynchronous request, with a read timeout of durationMillis. */
	public static void requestTimed(String method, String path, Map params, int flags, int durationMillis,
			Class resultClass, ResponseListener callback) {
		executor.execute(new TimedRequestTask(method, path, flags, params, durationMillis, resultClass, callback));
	}

	public static final class RequestBuilder {
		private final Request request = new Request();

		/**
		 * Joins path to the open base URL for flag 0x10, to the pay base URL for 0x100000, else to
		 * the API base URL.
		 */
		public static String buildUrl(String path, int flags) {
			// Example: path "user/info" with flags 0x100000 gives payBaseUrl + "user/info". The
			// path is appended as is, so any separating slash must already be in the base or in
			// the path.
			String base = SdkConfig.apiBaseUrl;
			if ((flags & FLAG_OPEN) != 0) {
				base = SdkConfig.openBaseUrl;
			} else if ((flags & FLAG_PAY) != 0) {
				base = SdkConfig.payBaseUrl;
			}
			return base + path;
		}

		public RequestBuilder setMethod(String method) {
			request.method = method;
			return this;
		}

		public RequestBuilder setUrl(String url) {
			request.url = url;
			return this;
		}

		/**
		 * The tasks hand their flags here; they already chose the URL and are not a socket timeout,
		 * so nothing is set.
		 */
		public RequestBuilder setTimeout(int flags) {
			return this;
		}

		public RequestBuilder setParams(Map params) {
			request.params = params;
			return this;
		}

		public RequestBuilder setBody(String contentType, byte[] body) {
			request.contentType = contentType;
			request.body = body;
			return this;
		}

		/** The read timeout in milliseconds. */
		public RequestBuilder setDuration(long millis) {
			// Clamped to Integer.MAX_VALUE, so a very large long cannot wrap to a negative int.
			// Example: setDuration(5000) gives a 5-second read timeout.
			request.readTimeout = (int) Math.min(millis, Integer.MAX_VALUE);
			return this;
		}

		public Request build() {
			return request;
		}
	}

	/**
	 * One request: GET sends the params as the query, POST as a form body unless a body is set.
	 */
	public static final class Request {
		/**
		 * GET unless set. Only POST is recognized, regardless of case; any other name goes to
		 * setRequestMethod unchanged.
		 */
		String method = "GET";
		String url;
		Map params;
		String contentType;
		byte[] body;
		int readTimeout;

		public HttpResponse execute(HttpClient client) {
			HttpURLConnection connection = null;
			try {
				// Params are encoded for every method. GET appends them to the URL, and POST sends
				// them as the form body when no raw body is set.
				String query = encode(params);
				boolean post = "POST".equalsIgnoreCase(method);
				String target = url;
				if (!post && query.length() > 0) {
					// Example: url ".../pay?a=1" with params {b=2} gives ".../pay?a=1&b=2".
					// Without a "?" in the url, "?b=2" is added instead.
					target += (url.contains("?") ? "&" : "?") + query;
				}
				connection = (HttpURLConnection) new URL(target).openConnection();
				connection.setRequestMethod(post ? "POST" : method);
				connection.setConnectTimeout(client.connectTimeout);
				connection.setReadTimeout(readTimeout > 0 ? readTimeout : client.readTimeout);
				if (post) {
					// A raw body replaces the form params entirely, and its own contentType is
					// sent instead of the form type.
					byte[] data = body != null ? body : query.getBytes("UTF-8");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type",
							body != null ? contentType : "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(data);
					out.close();
				}
				int status = connection.getResponseCode();
				// Status 400 and above reads the error stream, so the server's error JSON still
				// reaches ResponseParser. When there is no error stream, the body is empty text.
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				if (in != null) {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0) {
						bytes.write(buffer, 0, n);
					}
					in.close();
				}
				return new HttpResponse(status, bytes.toString("UTF-8"));
			} catch (Exception e) {
				return new HttpResponse(e);
			} finally {
				// Runs on success and on failure alike, releasing the connection.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		/**
		 * Keys and values go through String.valueOf, so a null value is sent as the text "null".
		 * Pairs follow the map's iteration order, and an empty or null map gives empty text.
		 */
		private static String encode(Map params) throws Exception {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (Object entry : params.entrySet()) {
					Map.Entry e = (Map.Entry) entry;
					if (query.length() > 0) {
						query.append('&');
					}
					query.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			return query.toString();
		}
	}
}

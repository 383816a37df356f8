/*
 * Stand-in for the app's HTTP client library (lesogo.api.net), which no registry serves.
 * Written from the app's calls: it sends real HTTP through Apache httpclient on a worker thread
 * and hands onStart, onSuccess and onFailure to the main thread.
 */
package lesogo.api.net;

import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final HttpRequest.HttpMethod httpMethod = method;
		final String fullUrl = url + query(params);
		callBack.onStart();
		POOL.execute(new Runnable() {
			public void run() {
				Runnable done;
				try {
					HttpRequest request = new HttpRequest(httpMethod, fullUrl);
					for (String[] h : params.getHeaders()) {
						request.setHeader(h[0], h[1]);
					}
					if (!params.getBodyParams().isEmpty()) {
						List<NameValuePair> form = new ArrayList<NameValuePair>();
						for (String[] p : params.getBodyParams()) {
							form.add(new BasicNameValuePair(p[0], p[1]));
						}
						request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
					} else if (params.getBodyEntity() != null) {
						request.setEntity(params.getBodyEntity());
					}
					HttpResponse response = new DefaultHttpClient().execute(request);
					final int code = response.getStatusLine().getStatusCode();
					final String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
					if (code >= 200 && code < 300) {
						done = new Runnable() {
							public void run() {
								callBack.onSuccess(new ResponseInfo<String>(body));
							}
						};
					} else {
						final String reason = response.getStatusLine().getReasonPhrase();
						done = new Runnable() {
							public void run() {
								callBack.onFailure(new HttpException(code, reason), reason);
							}
						};
					}
				} catch (final Exception e) {
					done = new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
						}
					};
				}
				main.post(done);
			}
		});
	}

	private static String query(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : params.getQueryParams()) {
				sb.append(sb.length() == 0 ? '?' : '&').append(URLEncoder.encode(p[0], "UTF-8"))
						.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

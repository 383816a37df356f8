/* Stand-in (see lesogo.api.net.HttpUtils): a request of any method that may carry a body (a GET too). */
package lesogo.api.net.http.client;

import java.net.URI;
import java.net.URL;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpRequest extends HttpEntityEnclosingRequestBase {
	public enum HttpMethod {
		GET, POST
	}

	private final HttpMethod method;

	/** The url as the app writes it: characters a URI does not allow (a Chinese user name) are quoted. */
	public HttpRequest(HttpMethod method, String url) throws Exception {
		this.method = method;
		URL u = new URL(url);
		setURI(new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null));
	}

	@Override
	public String getMethod() {
		return method.name();
	}
}

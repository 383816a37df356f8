/* Stand-in (see lesogo.api.net.HttpUtils): headers, body and query of one request. */
package lesogo.api.net.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

public class RequestParams {
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final List<String[]> queryParams = new ArrayList<String[]>();
	private HttpEntity bodyEntity;

	public void setHeader(String name, String value) {
		for (int i = headers.size() - 1; i >= 0; i--) {
			if (headers.get(i)[0].equalsIgnoreCase(name)) {
				headers.remove(i);
			}
		}
		addHeader(name, value);
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}

	public List<String[]> getQueryParams() {
		return queryParams;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}

/* Stand-in (see lesogo.api.net.HttpUtils): a successful reply's body. */
package lesogo.api.net.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

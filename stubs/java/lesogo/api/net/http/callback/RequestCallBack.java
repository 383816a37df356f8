/* Stand-in (see lesogo.api.net.HttpUtils): receives a request's outcome on the main thread. */
package lesogo.api.net.http.callback;

import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	public void onStart() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}

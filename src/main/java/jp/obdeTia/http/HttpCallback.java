package jp.obdeTia.http;

/**
 * The answer of one HttpPostTask, called on the thread that executed the task (the UI thread).
 */
public abstract class HttpCallback {

	/**
	 * Called only for status 200, with the body as text.
	 */
	public abstract void onSuccess(String response);

	/**
	 * message is an exception's text or "HTTP <status>". The response body is not passed.
	 */
	public abstract void onFailure(String message);
}

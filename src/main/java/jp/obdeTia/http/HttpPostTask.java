/*
 * Runs one POST on AsyncTask's worker thread and reports on the thread that executed it. Callers
 * add parameters with addParam before execute. doInBackground builds the body, sends it and
 * records the status or the exception text. onPostExecute then picks the callback from those two
 * fields.
 */
package jp.obdeTia.http;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends the added parameters to url as a form-urlencoded UTF-8 POST and hands the body to the
 * callback: onSuccess for HTTP 200, onFailure otherwise.
 */
public class HttpPostTask extends AsyncTask<Void, Void, String> {

	final Activity activity;
	final String url;
	final HttpCallback callback;
	final boolean flag;
	private final ArrayList<String[]> params = new ArrayList<String[]>();
	private int status = -1;
	private String error = null;

	public HttpPostTask(Activity activity, String url, HttpCallback callback, boolean flag) {
		this.activity = activity;
		this.url = url;
		this.callback = callback;
		this.flag = flag;
	}

	public void addParam(String name, String value) {
		// Null values go out as empty strings, and the order and any duplicate names are kept.
		params.add(new String[] { name, value == null ? "" : value });
	}

	private String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Override
	protected String doInBackground(Void... v) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (String[] p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Names and values are both encoded, so a value x&y is sent as x%26y and cannot
				// split a pair.
				body.append(encode(p[0])).append('=').append(encode(p[1]));
			}
			byte[] data = body.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Content-Length is the UTF-8 byte count, not the character count.
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			status = connection.getResponseCode();
			// Error replies (400 and up) are read from the error stream, which may be null; the
			// body then stays empty.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buffer.write(b, 0, n);
				}
				in.close();
			}
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			// Any exception makes the result null, and status keeps -1 if no response code was
			// read.
			error = e.toString();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (status == HttpURLConnection.HTTP_OK && result != null) {
			callback.onSuccess(result);
		} else {
			// The exception text wins over the status; a 404 without an exception reports HTTP
			// 404.
			callback.onFailure(error != null ? error : "HTTP " + status);
		}
	}
}

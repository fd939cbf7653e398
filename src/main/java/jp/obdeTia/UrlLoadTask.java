/*
 * Downloads a URL on an AsyncTask background thread and hands the content to an AdDataLoader. A
 * URL ending in gif, jpg, png or jpeg is decoded as a Drawable, and any other URL is read as text
 * lines. onPostExecute then passes the loader's processed result back to the loader on the UI
 * thread, chosen by its type.
 */
package jp.obdeTia;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

class UrlLoadTask extends AsyncTask<Object, Void, Object> {

	final AdDataLoader loader;
	private final String url;

	UrlLoadTask(final AdDataLoader loader, String mUrl) {
		this.loader = loader;
		url = mUrl;
	}

	@Override
	protected Object doInBackground(Object... params) {
		DebugLog.log("doInBackground ", loader.name, url);
		Object loadResult = null;
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = new URL(url).openStream();
			// The check looks only at the end of the URL string. So an image URL followed by a
			// query string is read as text.
			if (!(url.endsWith("gif") || url.endsWith("jpg")
					|| url.endsWith("png") || url.endsWith("jpeg"))) {
				reader = new BufferedReader(new InputStreamReader(
						inputStream));
				String line;
				ArrayList<String> rts = new ArrayList<String>();
				while ((line = reader.readLine()) != null) {
					rts.add(line);
				}
				reader.close();

				// The loader turns the lines into its result while still in the background. A null
				// result counts as a failure.
				loadResult = loader.processArrayInBackground(rts);
			} else {
				Drawable drawable = Drawable.createFromStream(inputStream,
						"");
				loadResult = loader.processDrawableInBackground(drawable);
			}
			inputStream.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return loadResult;
	}

	@Override
	protected void onPostExecute(final Object loadResult) {
		// A null result calls onPostExecuteFailed. A result that is neither a Drawable nor an
		// ArrayList triggers no callback.
		if (loadResult == null) {
			loader.onPostExecuteFailed();
		} else if (loadResult instanceof Drawable) {
			loader.onPostExecuteDrawable((Drawable) loadResult);
		} else if (loadResult instanceof ArrayList) {
			loader.onPostExecuteArray((ArrayList<String>) loadResult);
		}

	}

}

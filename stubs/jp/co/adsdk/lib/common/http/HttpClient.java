// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.adsdk.lib.common.util.ResponseCallback;

/** Runs one HTTP request on its own thread and hands the body (or null on failure) to the callback. */
public class HttpClient {

    public static void request(final String method, final String url, final String body,
            final float timeoutMs, final ResponseCallback<? super String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout((int) timeoutMs);
                    conn.setReadTimeout((int) timeoutMs);
                    if (body != null) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) > 0) {
                        buf.write(chunk, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    result = buf.toString("UTF-8");
                } catch (Exception e) {
                    result = null;
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        }).start();
    }
}

// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.util;

/** Receives the result of an asynchronous call (null when it failed). */
public interface ResponseCallback<T> {
    void onResponse(T result);
}

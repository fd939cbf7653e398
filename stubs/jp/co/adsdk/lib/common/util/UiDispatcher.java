// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Holds a UI object weakly and runs work on the main thread. */
public class UiDispatcher<T> {
    private final WeakReference<T> ref;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UiDispatcher(T value) {
        ref = new WeakReference<T>(value);
    }

    /** The held object, or null once it has been collected. */
    public T get() {
        return ref.get();
    }

    public void post(Runnable action) {
        handler.post(action);
    }
}

// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Registers itself for one broadcast action and runs the listener on each broadcast. */
public class DialogReceiver extends BroadcastReceiver {
    private final Context context;
    private final Runnable listener;

    public DialogReceiver(Context context, String action, Runnable listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(action));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.run();
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }
}

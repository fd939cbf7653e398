/*
 * Runs an OAuth callback later: when executed, it hands the given intent's data URI to the
 * activity's handleOAuthCallback.
 */
package jp.obdeTia;

import android.content.Intent;

class OAuthCallbackRunnable implements Runnable {
    final TwitterActivity activity;
    private final Intent intent;

    OAuthCallbackRunnable(TwitterActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void run() {
        activity.handleOAuthCallback(intent.getData());
    }
}

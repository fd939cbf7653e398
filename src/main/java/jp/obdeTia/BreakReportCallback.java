/*
 * Receives the reply to a banner failure report; nothing acts on either success or failure.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpCallback;

class BreakReportCallback extends HttpCallback {
    final BannerBreakReporter owner;

    BreakReportCallback(BannerBreakReporter reporter) {
        owner = reporter;
    }

    @Override
    public void onSuccess(String paramString) {
    }

    @Override
    public void onFailure(String paramString) {
    }
}

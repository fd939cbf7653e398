/*
 * Refreshes every banner when run, but only while the controller still reports a server fetch in
 * progress.
 */
package jp.obdeTia;

/** サーバー取得中であれば全バナーを更新する */
class FetchTimeoutTask implements Runnable {
    final AdDataFetchTask owner;
    FetchTimeoutTask(AdDataFetchTask h) { owner = h; }
    @Override public void run() {
        if (owner.controller.serverFetching) owner.controller.refreshAllBanners();
    }
}

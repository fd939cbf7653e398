package jp.obdeTia;

/** サーバー取得中であれば全バナーを更新する */
class DelayedRetryTask implements Runnable {
    final AdHolder owner;
    DelayedRetryTask(AdHolder h) { owner = h; }
    @Override public void run() {
        // Only acts while a server fetch is still in progress; otherwise the delayed run does
        // nothing.
        if (owner.controller.serverFetching) owner.controller.refreshAllBanners();
    }
}

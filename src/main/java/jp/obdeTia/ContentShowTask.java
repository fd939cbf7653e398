/*
 * Runnable that, when run, calls showContent on the controller's wall object.
 */
package jp.obdeTia;

/** ウォール広告のコンテンツを表示するRunnable */
class ContentShowTask implements Runnable {
    final AdController manager;
    ContentShowTask(AdController c) { manager = c; }
    @Override public void run() { manager.tapjoyWall.showContent(); }
}

/*
 * Sends the details of a failed own-banner load, with the selected item id and app name, as an
 * HTTP POST; BreakReportCallback receives the reply. BannerImageLoader posts it to the UI thread,
 * where run builds and starts the request.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

//セットできなかったバナー画像の報告
class BannerBreakReporter implements Runnable {
    /**
     * Loader whose owner supplies the activity, item id and app name for the report.
     */
    final BannerImageLoader task;
    /**
     * errorStage carries the loader's stage value.
     */
    private final String bannerName; private final String errorClass; private final String errorMessage; private final int errorStage;

    BannerBreakReporter(BannerImageLoader loader,String name,String errClass,String errMessage,int stage) {
        task = loader;
        bannerName = name;
        errorClass = errClass;
        errorMessage = errMessage;
        errorStage = stage;
    }

    @Override
    public void run() {
        BreakReportCallback callback = new BreakReportCallback(this);
        HttpPostTask request = new HttpPostTask(task.owner.host.activity, "http://ap.appmaker.example/php/otherPHP/bannerBreakDataSet.php", callback, false);
        request.addParam("UUID", task.owner.host.selectedItemId);
        request.addParam("appName", task.owner.settings.appName);
        request.addParam("bName", bannerName);
        request.addParam("eName", errorClass);
        request.addParam("error", errorMessage);
        // The stage number is sent as text, e.g. 1103 becomes "1103".
        request.addParam("eStat", "" + errorStage);
        request.execute();
    }
}

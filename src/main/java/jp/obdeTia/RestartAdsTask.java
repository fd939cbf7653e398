/*
 * Runnable that restarts the ranking screen's ads through its ad controller.
 */
package jp.obdeTia;

class RestartAdsTask
    implements Runnable
{

    final RankView screen;

    RestartAdsTask(RankView entry)
    {
        screen = entry;
    }

    public void run()
    {
        screen.adController.restartAds();
    }
}

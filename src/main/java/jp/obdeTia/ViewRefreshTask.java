package jp.obdeTia;

class ViewRefreshTask
    implements Runnable
{

    final RankView screen;

    ViewRefreshTask(RankView entry)
    {
        screen = entry;
    }

    /**
     * Refreshes the ad controller.
     */
    public void run()
    {
        screen.adController.restartAds();
    }
}

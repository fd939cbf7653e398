/*
 * Refreshes the ranking screen's ads and sets loadState back to 0.
 */
package jp.obdeTia;

class ReloadTask
    implements Runnable
{

    final RankView screen;

    ReloadTask(RankView entry)
    {
        screen = entry;
    }

    public void run()
    {
        screen.refreshAds();
        screen.loadState = 0;
    }
}

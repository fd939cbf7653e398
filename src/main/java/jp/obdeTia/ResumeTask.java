/*
 * Clears the ranking screen's ads and turns off the renderer's ranking mode.
 */
package jp.obdeTia;

class ResumeTask
    implements Runnable
{

    final RankView screen;

    ResumeTask(RankView entry)
    {
        screen = entry;
    }

    public void run()
    {
        screen.clearAds();
        screen.renderer.rankingMode = false;
    }
}

/*
 * An AdEntry whose refresh hook sets discAlertStat to -1, both on the screen and in saved
 * preferences.
 */
package jp.obdeTia;

class TipsDialog extends AdEntry
{

    final RankView screen;

    TipsDialog(RankView rankview, String s, String s1, String s2, String s3, String s4)
    {
        super(s, s1, s2, s3, s4);
        screen = rankview;
    }

    @Override
    public void onRefresh()
    {
        screen.discAlertStat = -1;
        screen.prefs.putPrefInt("game_count", "rankCardDiscAlertStat", -1);
    }
}

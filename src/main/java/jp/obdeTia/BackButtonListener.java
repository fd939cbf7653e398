package jp.obdeTia;

import android.view.View;

/** The ranking screen's back button. */
class BackButtonListener
    implements android.view.View.OnClickListener
{

    final RankView screen;

    BackButtonListener(RankView entry)
    {
        screen = entry;
    }

    /**
     * A tap on the ranking's back button counts as the back key.
     */
    public void onClick(View v)
    {
        // This only raises the flag. The renderer does the actual back handling.
        screen.renderer.rankingBackPressed = true;
    }
}

package jp.obdeTia;

import android.view.View;

class TapListener
    implements android.view.View.OnClickListener
{

    final RankView screen;

    TapListener(RankView entry)
    {
        screen = entry;
    }

    /**
     * Any tap pauses the renderer.
     */
    public void onClick(View v)
    {
        screen.renderer.paused = true;
    }
}

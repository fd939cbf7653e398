/*
 * Handles a tap on one of the ranking screen's mode arrows, where each button's step is fixed when
 * the listener is built. A tap works out the target mode through rankingModeOrder. If the target
 * exists and is below maxLevel, the tap starts a move: it clears the current mode's layout,
 * updates the ad buttons and sets pendingMove. Otherwise it offers a wall ad, if one is available.
 */
package jp.obdeTia;

import android.view.View;

class ModeArrowListener
    implements android.view.View.OnClickListener
{

    final RankView screen;

    private final int step;

    ModeArrowListener(RankView entry, int idx)
    {
        screen = entry;
        step = idx;
    }

    /**
     * Ignored while input is locked or a move is pending. step is added as an offset to the
     * current mode's place in rankingModeOrder and resolved through rankingModeOrder again.
     */
    public void onClick(View v)
    {
        if(screen.screen.config.isFinished || screen.pendingMove != 0) {
            return;
        }
        int GKCardId = screen.currentMode;
        screen.moveStep = step;
        int tmpGKcardNum;
        // Example: if the current mode's place in the order is 0 and the step is -1, the sum is -1
        // and there is no target; a sum equal to the array length also gives -1.
        if(screen.config.rankingModeOrder[GKCardId] + screen.moveStep < 0)
        {
            tmpGKcardNum = -1;
        } else
        {
            tmpGKcardNum = screen.config.rankingModeOrder[GKCardId] + screen.moveStep;
            if(tmpGKcardNum >= screen.config.rankingModeOrder.length)
            {
                tmpGKcardNum = -1;
            } else
            {
                tmpGKcardNum = screen.config.rankingModeOrder[tmpGKcardNum];
            }
        }
        DebugLog.log("nextNo,tmpGKcardNum", Integer.valueOf(GKCardId), Integer.valueOf(screen.moveStep), Integer.valueOf(tmpGKcardNum), Integer.valueOf(screen.maxLevel));
        // For a missing or locked target, the sound plays only if a wall ad is actually shown.
        if(tmpGKcardNum < 0 || screen.config.rankingModeOrder[tmpGKcardNum] >= screen.maxLevel)
        {
            if(screen.adController.hasWallAd())
            {
                screen.adController.showWallAd();
                screen.sounds.play(screen.renderer.stage);
            }
        } else
        {
            if(screen.modeLayouts[GKCardId] != null)
            {
                screen.modeLayouts[GKCardId].removeAllViews();
            }
            screen.updateAdButtons(tmpGKcardNum);
            // A nonzero pendingMove makes further taps return early until it is back at 0.
            screen.pendingMove = 1;
            screen.sounds.play(screen.renderer.stage);
        }
    }
}

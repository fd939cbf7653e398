/*
 * Posts a ranking request for one score slot and hands the reply to a RankingCallback for that
 * same slot. The parameters are the app name, the selected item id, the slot name, the name key
 * for the current language, the slot's current score and a list size of 100.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

class RankingRequestTask
    implements Runnable
{

    final RankView screen;

    private final int scoreIndex;

    RankingRequestTask(RankView entry, int idx)
    {
        screen = entry;
        scoreIndex = idx;
    }

    public void run()
    {
        RankingCallback callback = new RankingCallback(this, scoreIndex);
        System.out.println("ranking");
        HttpPostTask request = new HttpPostTask(screen.screen.activity, "http://api.example/php/ranking2.php", callback, false);
        request.addParam("appName", screen.config.appName);
        request.addParam("UUID", screen.screen.selectedItemId);
        // The slot index is sent 1-based: slot 0 goes as "score1", slot 2 as "score3".
        request.addParam("scoreNo", "score" + (scoreIndex + 1));
        if(GameController.isJapanese)
        {
            request.addParam("nameLanguage", "userNameJP");
        } else
        if(GameController.isKorean)
        {
            request.addParam("nameLanguage", "userNameKR");
        } else
        {
            request.addParam("nameLanguage", "userNameEN");
        }
        request.addParam("score", "" + screen.scores[scoreIndex]);
        request.addParam("rankingNum", "100");
        Object stat;
        // stat is 0 unless imageSharing is on; when it is on, stat is the selected item id.
        if(!screen.imageSharing)
        {
            stat = 0;
        } else
        {
            stat = screen.screen.selectedItemId;
        }
        request.addParam("stat", "" + stat);
        request.execute();
        DebugLog.log("getRanking", screen.screen.selectedItemId, "score" + (scoreIndex + 1), screen.imageSharing);
    }
}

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

    /**
     * Sends a POST for one score slot. The slot is sent 1-based, so index 0 becomes "score1".
     */
    public void run()
    {
        RankingCallback callback = new RankingCallback(this, scoreIndex);
        System.out.println("ranking");
        HttpPostTask request = new HttpPostTask(screen.screen.activity, "http://api.example/php/ranking2.php", callback, false);
        request.addParam("appName", screen.config.mailAddress);
        request.addParam("UUID", screen.screen.selectedItemId);
        request.addParam("scoreNo", (new StringBuilder()).append("score").append(scoreIndex + 1).toString());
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
        request.addParam("score", (new StringBuilder()).append("").append(screen.scores[scoreIndex]).toString());
        request.addParam("rankingNum", "100");
        Object stat;
        // stat is "0" unless image sharing is on, in which case the selected item id is sent.
        if(!screen.imageSharing)
        {
            stat = Integer.valueOf(0);
        } else
        {
            stat = screen.screen.selectedItemId;
        }
        request.addParam("stat", (new StringBuilder()).append(stat).toString());
        request.execute(new Void[0]);
        DebugLog.log("getRanking", screen.screen.selectedItemId, (new StringBuilder()).append("score").append(scoreIndex + 1).toString(), Boolean.valueOf(screen.imageSharing));
    }
}

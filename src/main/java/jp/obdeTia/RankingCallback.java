/*
 * Parses the ranking server's '~'-separated reply for one score slot into RankView's arrays. The
 * reply starts with the player's own score, the total user count and the player's rank, followed
 * by score, name and rank triples that fill that slot's entries. A missing header field or an
 * inconsistent rank ends parsing early. Every path stops the loading indicator and clears
 * requesting for the slot.
 */
package jp.obdeTia;

import jp.obdeTia.http.ResponseTokenizer;
import jp.obdeTia.http.HttpCallback;

class RankingCallback extends HttpCallback
{

    final RankingRequestTask task;

    private final int scoreIndex;

    RankingCallback(RankingRequestTask task, int scoreIndex)
    {
        this.task = task;
        this.scoreIndex = scoreIndex;
    }

    @Override
    public void onSuccess(String s)
    {
        String name;
        System.out.println("getRanking res=" + s);
        // If ranking mode was turned off before the reply arrived, the reply is dropped unread.
        if(!task.screen.renderer.rankingMode)
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        // loadFailed is set before parsing, so every early return leaves the slot marked failed;
        // only the full path clears it again.
        task.screen.loadFailed[scoreIndex] = true;
        ResponseTokenizer reader = new ResponseTokenizer(s);
        s = reader.next("~");
        DebugLog.log("myHiScore", s);
        if(s == null || s.length() == 0)
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        // The server's score for the player is stored as both the current and the previous score.
        task.screen.scores[scoreIndex] = Long.parseLong(s);
        task.screen.prevScores[scoreIndex] = task.screen.scores[scoreIndex];
        s = reader.next("~");
        DebugLog.log("allUserNum", s);
        if(s == null || s.length() == 0)
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        task.screen.rankTotals[scoreIndex] = Integer.parseInt(s);
        s = reader.next("~");
        DebugLog.log("myRanking", s);
        if(s == null || s.length() == 0)
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        task.screen.ranks[scoreIndex] = Integer.parseInt(s);
        // A rank above the total, for example rank 12 of 10 users, rejects the reply before any
        // entries are touched.
        if(task.screen.ranks[scoreIndex] > task.screen.rankTotals[scoreIndex])
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        if(task.screen.rankTotals[scoreIndex] == 0)
        {
            task.screen.prefs.stopLoading();
            task.screen.requesting[scoreIndex] = false;
            return;
        }
        // Old entries are nulled first, so a shorter new list leaves no stale rows behind it.
        for(int i = 0; i < task.screen.entries[scoreIndex].length; i++)
        {
            task.screen.entries[scoreIndex][i] = null;
        }

        task.screen.cellCounts[scoreIndex] = 0;
        task.screen.extraCounts[scoreIndex] = 100;
        int j = 0;
        do
        {
            // Reading stops at the array's capacity or the reported total, whichever is smaller;
            // with capacity 100 and a total of 37, at most 37 entries are read.
            if(j >= task.screen.entries[scoreIndex].length || task.screen.rankTotals[scoreIndex] <= j)
            {
                break;
            }
            String score = reader.next("~");
            DebugLog.log(j + " " + score);
            if(score == null || score.length() == 0)
            {
                break;
            }
            name = reader.next("~");
            if(name == null || name.length() == 0)
            {
                // An empty name is replaced by a fixed default name.
                name = "\u306A\u306A\u3057\u3055\u3093";
            }
            char ac[] = name.toCharArray();
            for(int k = 0; k < ac.length; k++)
            {
                // Control characters become spaces, the same rule NameSaveListener applies.
                if(ac[k] < ' ')
                {
                    ac[k] = ' ';
                }
            }

            name = String.valueOf(ac);
            // Each entry uses three fields; an entry whose third is missing ends the list.
            String rank = reader.next("~");
            if(rank == null || rank.length() == 0)
            {
                break;
            }
            task.screen.entries[scoreIndex][j] = new RankEntry(Long.parseLong(score), name, Integer.parseInt(rank));
            task.screen.cellCounts[scoreIndex]++;
            j++;
        } while(true);
        // extraCounts stays at 100 unless more than 100 entries were read, in which case it takes
        // the entry count.
        if(task.screen.cellCounts[scoreIndex] > 100)
        {
            task.screen.extraCounts[scoreIndex] = task.screen.cellCounts[scoreIndex];
        }
        // loadState becomes 1 only here, after the list has been fully rebuilt.
        task.screen.loadState = 1;
        task.screen.prefs.stopLoading();
        task.screen.requesting[scoreIndex] = false;
        task.screen.loadFailed[scoreIndex] = false;
        task.screen.rankFetched[scoreIndex] = true;
    }

    @Override
    public void onFailure(String errorCode)
    {
        System.out.println("getRanking resMISS=" + errorCode);
        task.screen.requesting[scoreIndex] = false;
        task.screen.loadFailed[scoreIndex] = true;
        task.screen.prefs.stopLoading();
    }
}

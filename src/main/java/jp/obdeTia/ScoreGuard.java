/*
 * Tracks how a score rises during play and checks a reported final score against that record.
 * record keeps each rise as a delta and reset clears the record for a new game. verify compares
 * the expected score with the sum of the deltas, then may write the deltas in groups to a checksum
 * store kept for each category. storeAndVerify reads that store back as a sum and compares it with
 * a given value.
 */
package jp.obdeTia;

import java.util.ArrayList;

// 数値チェック
public class ScoreGuard
{
    final BaseScene env;

    public ArrayList<Integer> deltas;

    public int lastValue;

    private GameController game;

    ScoreGuard(BaseScene scene, GameController controller)
    {
        env = scene;
        deltas = new ArrayList<>();
        game = controller;
    }

    private int readCheckSum(String saveId)
    {
        FlaggedDataInput reader = env.platform.openReader((new StringBuilder())
                .append(game.config.appName).append(saveId).toString());
        // The stored numbers are summed until readChecksumNumber returns null; a missing store
        // gives 0.
        if(reader != null)
        {
            int total = 0;
            do
            {
                Number next = env.platform.readChecksumNumber(reader);
                if(next == null)
                {
                    break;
                }
                total += next.intValue();
            } while(true);
            env.platform.closeReader(reader);
            return total;
        } else
        {
            return 0;
        }
    }

    private void writeCheckSum(String saveId)
    {
        FlaggedDataOutput writer = env.platform.reopenWriter((new StringBuilder())
                .append(game.config.appName).append(saveId).toString());
        // With 9 deltas, checkSize is 3 and the writes are d0, d1..d3, d4..d6 and then the tail
        // d7..d8. With fewer than 3 deltas, each delta is written alone. Either way the written
        // numbers add up to the deltas' total.
        int checkSize = deltas.size() / 3;
        int running = 0;
        for(int idx = 0; idx < deltas.size(); idx++)
        {
            running += deltas.get(idx).intValue();
            if(checkSize == 0 || idx % checkSize == 0)
            {
                env.platform.writeNumber(running, writer);
                running = 0;
            }
        }

        if(running != 0)
        {
            env.platform.writeNumber(running, writer);
        }
        env.platform.closeWriter(writer);
    }

    public void reset()
    {
        deltas.clear();
        lastValue = 0;
    }

    public void record(int delta)
    {
        // A drop, such as a fall back to 0, only moves the baseline, so only rises are recorded:
        // the values 0, 50, 30, 80 record 50 and then 50.
        if (delta < lastValue)
        {
            lastValue = delta;
        }
        if (delta != lastValue) {
            deltas.add(delta - lastValue);
            lastValue = delta;
        }
    }

    public boolean verify(int expectedScore, int category)
    {
        int watchDelta = 0;
        for(int idx = 0; idx < deltas.size(); idx++) {
            watchDelta += deltas.get(idx).intValue();
        }

        // 記録した増分の合計と10%以上ずれていれば不正とみなす
        if (BaseScene.absValue(expectedScore - watchDelta) > watchDelta / 10) {
            return false;
        }

        int saved = readCheckSum("GAMECENTER_CHECK_NO_" + category);
        // The store is rewritten only when it is empty or its sum is below expectedScore.
        if (saved == 0 || saved < expectedScore) {
            writeCheckSum("GAMECENTER_CHECK_NO_" + category);
        }
        return true;
    }

    public boolean storeAndVerify(long check, int category)
    {
        // The value is copied into the ranking view only for categories that have a ranking slot.
        if(category < env.config.rankingCount)
        {
            env.rankView.scores[category] = check;
        }
        int checksum = readCheckSum("GAMECENTER_CHECK_NO_" + category);
        return check == checksum;
    }
}

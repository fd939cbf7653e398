package jp.obdeTia;

//スコアtextViewメッセージ
class RankEntry
{
	public String name;
	public long score;
	/**
	 * rank comes from the reply as is and is not derived from score order.
	 */
	public int rank;
	/**
	 * One row of the ranking reply: the rank and score shown in the row and the player's name.
	 */
	RankEntry(long score, String name, int rank){ this.score = score; this.name = name; this.rank = rank; }
}  // RankEntry

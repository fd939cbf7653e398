package jp.obdeTia;

// スコアリストの各セル
class RankSlot
{
	final RankView owner;
	/**
	 * -1 marks a score row; 0 the placeholder; positive values an ad banner index.
	 */
	int index = -1;
	RankEntry entry;
	int offset, height;
	RankSlot(RankView owner, RankEntry entry){ this.owner = owner; this.entry = entry; }
	RankSlot(RankView owner, int index){ this.owner = owner; this.index = index; }
}

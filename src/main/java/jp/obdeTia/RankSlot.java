package jp.obdeTia;

// スコアリストの各セル
class RankSlot
{
	final RankView owner;
	/**
	 * -1 marks a score row; 0 the placeholder; positive values an ad banner index.
	 */
	int index = -1;
	TimedMessage message;
	int offset, height;
	RankSlot(RankView owner, TimedMessage message){ this.owner = owner; this.message = message; }
	RankSlot(RankView owner, int index){ this.owner = owner; this.index = index; }
}

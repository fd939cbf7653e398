package jp.obdeTia;

//スコアtextViewメッセージ
class TimedMessage
{
	public String text;
	public long time;
	public int code;
	/**
	 * code holds the rank and time holds the score value shown in the row.
	 */
	TimedMessage(long time, String text, int code){ this.time = time; this.text = text; this.code = code; }
}  // TimedMessage

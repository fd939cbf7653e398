package jp.obdeTia;

// タッチ情報
class TouchState
{
	float velocity;
	float positionX;
	float positionY;
	int frame;
	/**
	 * -1 means no slot is targeted.
	 */
	int slot = -1;	// -1:対象なし
}

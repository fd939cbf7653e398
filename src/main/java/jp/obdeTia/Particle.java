package jp.obdeTia;

// One coloured particle of RankView's card reveal
class Particle
{
	float sizePercent;
	float positionX;
	float positionY;
	int colorIndex;
	/**
	 * Frames since the particle was handed out; -1 means the particle is free.
	 */
	int age = -1;	// -1:対象なし
}

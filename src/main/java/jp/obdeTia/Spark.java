package jp.obdeTia;

/**
 * One light ray of RankView's card reveal: it turns about the centre by speed * direction / 100
 * degrees a frame.
 */
class Spark
{
	int hits = 0;
	/**
	 * Example: speed 150 and direction 2 turn the ray by 150 * 2 / 100 = 3 degrees a frame.
	 */
	int speed = 0;
	int direction = 0;
	/**
	 * Length and width of the ray as fractions of the ray sprite's half width and quarter height.
	 */
	float lengthScale, widthScale, maxX, maxY;
	float angle;
	int alpha;
}  // Spark

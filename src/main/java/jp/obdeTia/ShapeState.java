package jp.obdeTia;

class ShapeState
{
	int hits = 0;
	int misses = 0;
	int combo = 0;
	/**
	 * Bounds of the shape, kept as min and max per axis.
	 */
	float minX, minY, maxX, maxY;
	float offset;
	int index;
}  // ShapeState

/*
 * A touch position in game coordinates, built by recordTouch.
 */
package jp.obdeTia;

public class TouchPoint {
	public float y;
	public float x;

	TouchPoint(float x2, float y2) {
		this.x = x2;
		this.y = y2;
	}
}

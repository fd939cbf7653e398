/*
 * Gesture state that processTouchEvent updates. -99999 means no position and activePointer -1
 * means no pointer is down.
 */
package jp.obdeTia;

public class PointerState {
	public float currentX = -99999;
	public float currentY = -99999;
	public float lastX = -99999;
	public float lastY = -99999;
	public float downX = -99999;
	public float downY = -99999;
	public float tapX = -99999;
	public float tapY = -99999;
	public boolean isTap = false;
	public int activePointer = -1;
	public float scrollX = 0;
	public float scrollY = 0;
}

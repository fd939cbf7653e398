/*
 * One queued touch holding the raw action, the pointer count and the converted points.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class TouchEvent {
	int action;
	int pointerCount;
	ArrayList<TouchPoint> points = new ArrayList<TouchPoint>();
}

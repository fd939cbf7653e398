package jp.obdeTia;

/**
 * One on-screen button in GameController.entries; hitTestButtons sets tapped when a touch of
 * the button's kind lands inside it.
 */
public class ButtonEntry extends LinkedNode<ButtonEntry>
{
	/**
	 * All fields start at Java defaults: disabled, untapped, zero-sized, kind 0.
	 */
	public boolean enabled, tapped;
	public int left, top, width, height;
	public int tapFrames, tapKind, kind, holdFrames;
}

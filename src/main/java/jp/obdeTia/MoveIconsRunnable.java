package jp.obdeTia;

/**
 * Moves the icons of slots [startId, startId + adCount) on the UI thread; an adCount of 0 removes
 * them.
 */
class MoveIconsRunnable implements Runnable {

	final AdController controller;

	private final float[][] moves;
	private final int adCount;
	private final int startId;

	MoveIconsRunnable(final AdController adController, final float[][] moves, final int adCount, final int startId) {
		controller = adController;
		this.moves = moves;
		this.adCount = adCount;
		this.startId = startId;
	}

	@Override
	public void run() {
		// moves is kept by reference, so changes the caller makes before this runs are seen.
		AdController.callMoveIcons(controller, moves, adCount, startId);
	}
}

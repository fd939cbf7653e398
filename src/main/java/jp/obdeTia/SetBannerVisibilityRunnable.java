/*
 * Stores a show or hide request in the visible flag of the banner registered under viewId. It does
 * not change the container's view visibility.
 */
package jp.obdeTia;

class SetBannerVisibilityRunnable implements Runnable {
	
	final AdController controller;
	
	private final int viewId;
	
	private final boolean showOrHide;
	
	SetBannerVisibilityRunnable(final AdController adController, final int viewId, final boolean showOrHide) {
		controller = adController;
		this.viewId = viewId;
		this.showOrHide = showOrHide;
	}
	
	@Override
	public void run() {
		AdBannerManager tempBannerManager = controller.banners.get(viewId);
		// An unknown viewId does nothing.
		if (tempBannerManager != null) {
			tempBannerManager.visible = showOrHide;
			// Hiding adds a click overlay and showing removes it.
			if (!showOrHide) {
				tempBannerManager.addClickOverlay();
			} else {
				tempBannerManager.removeClickOverlay();
			}
		}
	}
	
}

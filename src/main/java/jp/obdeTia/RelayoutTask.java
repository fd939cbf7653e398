package jp.obdeTia;

class RelayoutTask implements Runnable {
	final AdBannerManager owner;
	RelayoutTask(AdBannerManager owner) {
		this.owner=owner;
	}

	/**
	 * Reapplies the stored anchor without changing it.
	 */
	public void run() {
		owner.updatePosition(owner.anchorX, owner.anchorY);
	}
}

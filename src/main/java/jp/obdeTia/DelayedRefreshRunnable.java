/*
 * Rebuilds the owner's ads and shows every banner; in mode 1 it then also asks the owner to
 * refresh its ads.
 */
package jp.obdeTia;

// 広告の再構築と表示
class DelayedRefreshRunnable implements Runnable
{
	private final int refreshMode;
	final RankView game;

	DelayedRefreshRunnable(RankView owner, int mode)
	{
		this.game = owner;
		this.refreshMode = mode;
	}

	@Override
	public void run()
	{
		game.buildAds();
		game.adController.showAllBanner();

		if (refreshMode == 1)
		{
			game.refreshAds();
		}
	}
}
// DelayedRefreshRunnable

package jp.obdeTia;

/**
 * Asks before leaving for the studio's web site; "yes" opens it.
 */
public class PromoAdItem extends AdEntry
{
	final AppHelper helper;

	public PromoAdItem(AppHelper helper, String title, String body, String b0, String b1, String b2)
	{
		super(title, body, b0, b1, b2);
		this.helper = helper;
	}

	@Override
	public void onSelected()
	{
		// Only button 0 opens the site. Buttons 1 and 2 keep AdEntry's empty hooks.
		helper.openUrl("http://www.samplestudio.example/sp.html");
	}
}

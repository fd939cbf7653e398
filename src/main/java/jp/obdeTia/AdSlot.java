package jp.obdeTia;

/**
 * One row of a dialog (AdEntry.slots). A plain row is dismissed when tapped; a subclass that
 * overrides finish() stays undismissed and gets the click sound.
 */
public class AdSlot extends LinkedNode<AdSlot>
{
	public String name;
	public boolean dismissed = false;

	public AdSlot(String name)
	{
		this.name = name;
	}

	/**
	 * An override that does not call super leaves dismissed false.
	 */
	public void finish()
	{
		dismissed = true;
	}
}

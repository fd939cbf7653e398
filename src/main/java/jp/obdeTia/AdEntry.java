package jp.obdeTia;

/**
 * One modal dialog in AppHelper.items: a title (name), body lines (category), up to three
 * buttons (non-null urls) and optional rows (slots). MenuController draws the newest entry and
 * calls onSelected / onRefresh / onUpdate for buttons 0, 1 and 2.
 */
public class AdEntry extends LinkedNode<AdEntry>
{
	public String name;
	public String category;
	/**
	 * Holds the three button labels. A null label means no button, and the number of non-null
	 * labels sets displayCounts.
	 */
	public String[] urls = new String[3];
	public boolean enabled = false;
	public int panelHeight = 150;
	// buttonBounds row of each button: 3, 2 and 1 buttons use rows 4, 5 and 6 (+3 highlighted).
	public int[] displayCounts = new int[3];
	public float baseX = 0, baseY = 0;
	public int phase = -1;
	public int frame = 0;
	public int hoverRow = -1;
	public int holdTime = -1;
	public int pendingRow = -1;
	public float[] rowX = new float[3], rowY = new float[3];
	public float listOffset = 0, labelOffset = 0;
	public float easeScale = 1f;
	public NodeHead<AdSlot> slots = new NodeHead<AdSlot>();
	public int selectIndex = -1, touchIndex = -1;
	public int resultIndex = -1, option = 0;

	public AdEntry(String name, String category, String b0, String b1, String b2)
	{
		this.name = name;
		this.category = category;
		urls[0] = b0;
		urls[1] = b1;
		urls[2] = b2;
		int count = 0;
		for (int i = 0; i < 3; i++)
			if (urls[i] != null)
				count++;
		// All three get the same value. For example, two buttons give 7 - 2 = 5.
		for (int i = 0; i < 3; i++)
			displayCounts[i] = 7 - count;
	}

	/**
	 * These hooks are empty here. Subclasses override the buttons they act on.
	 */
	public void onSelected()
	{
	}

	public void onRefresh()
	{
	}

	public void onUpdate()
	{
	}
}

/*
 * Holds the singleton menu list, with one ImageButton3 per entry of GameConstants.menuItemKinds.
 * Kind 5 is left out unless the game is a trial. Setting dirty makes the next paint release the
 * item images, drop the vector and build the items again.
 */
package unnamed;

import app.lorratix.LorratixMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemList
	extends ItemContainer
{
	/** Singleton instance. */
	private static ItemList instance;

	/**
	 * Update is pending.
	 */
	public boolean dirty;

	public static ItemList getInstance ()
	{
		if (instance == null)
		{
			instance = new ItemList();
		}
		return instance;
	}

	private ItemList ()
	{
		super();
		this.active = true;

		buildItems();
	}

	public final void paint (Graphics g)
	{
		if (dirty)
		{
			dirty = false;
			if (items != null)
			{
				for (int i = 0; i < GameConstants.menuItemKinds.length; ++i)
				{
					if (GameConstants.menuItemKinds[i] != 5
						||
						LorratixMIDlet.isTrial())
					{
						((ImageButton3) items.elementAt(i)).releaseImage();
					}
				}
				items.removeAllElements();
				items = null;
			}
			buildItems();
		}
		super.paint(g);
	}

	/** Builds the menu items. */
	private void buildItems ()
	{
		int i, y, ofs;

		/*
		 * Item 5 is shown in the trial version only.
		 */
		ofs = LorratixMIDlet.isTrial() ? smallButtonWidth : smallButtonHeight;

		items = new Vector();

		for (i = 0, y = ofs; i < GameConstants.menuItemKinds.length; ++i)
		{
			if (GameConstants.menuItemKinds[i] != 5
				||
				LorratixMIDlet.isTrial())
			{
				ImageButton3 item = new ImageButton3(GameConstants.menuItemKinds[i], centerX, y);
				items.addElement(item);

				// Items stack downward, each placed at the previous y plus its height plus a
				// fontSize gap.
				y += item.height + fontSize;
			}
		}
	}
}

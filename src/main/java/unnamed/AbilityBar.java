/*
 * Keeps a single charge bar for the currently selected ability. useAbilityA and useAbilityB add an
 * amount taken from GameConstants, and addCharge caps the total at the ability's capacity and
 * turns it into a filled width for paint. Reaching capacity sets charged, which makes paint draw
 * four corner arrows that update nudges by one pixel on alternate ticks, and lets isActive return
 * true when active is also set. A tap inside the panel, or a key code with bit 0x4000, dispatches
 * action 15. saveState and restoreState copy the charge and fill width to and from a saved pair.
 */
package unnamed;

import app.lorratix.ActionHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AbilityBar
	extends MenuScreen2
	implements Updatable, InputListener, KeyHandler
{
	/** Singleton instance. */
	private static AbilityBar instance;

	/** Bar image. */
	private Image barImage;

	/** Corner arrows shown when charged. */
	private Sprite arrowSprite;

	/** Whether the bar may be used when charged. */
	public boolean active;

	/** Fully charged state. */
	private boolean charged;

	/** blink state */
	private int blinkState;

	public static AbilityBar getInstance()
	{
		if (instance == null)
		{
			instance = new AbilityBar();
		}
		return instance;
	}

	/** Accumulated charge. */
	private int charge;

	/** Name text of the ability. */
	private BitmapText nameText;

	/** Text layout parameters. */
	private int textX;
	private int textY;

	/** Currently selected ability. */
	private int abilityIndex;

	/** Currently filled width. */
	private int fillWidth;

	/** Saved charge. */
	private int savedCharge;

	/** Saved filled width. */
	private int savedFillWidth;

	public boolean needsLayout;

	private AbilityBar ()
	{
		barImage = GraphicsUtils.loadImage("/ability_bar.png");

		arrowSprite = new Sprite(GraphicsUtils.loadImage("/ability_arrow.png"));
		// The reference pixel is set to the image centre, so each transform chosen in paint flips
		// the arrow about its middle.
		arrowSprite.defineReferencePixel((arrowSprite.getWidth() >> 1), (arrowSprite.getHeight() >> 1));

		setEnabled(true);
	}

	/**
	 * Switching ability clears the charge, so a bar that was full goes back to empty and
	 * uncharged.
	 */
	public final void setAbility (int abilityIndex)
	{
		this.abilityIndex = abilityIndex;
		layoutText();

		charged = false;
		charge = 0;
		fillWidth = 0;
	}

	/** Layouts text for the new ability. */
	private void layoutText ()
	{
		// The label string id is 33 plus the ability index, so index 2 reads string 35.
		nameText = BitmapFont.getFont("/fonts/small.bmf", 10026670, true).layoutText(Language.getString(33 + abilityIndex));
		nameText.wrapText(panelHeight, panelHeight, 0, 1);
		textX = rightColumnX + (panelHeight >> 1);
		// The text is centred vertically because the subtraction binds before the shift:
		// infoHeight 40 and text height 12 give textY 14.
		textY = 0 + (infoHeight - nameText.getTotalHeight() >> 1);
	}

	public final void paint (Graphics g)
	{
		if (abilityIndex == -1)
		{
			return;
		}

		// Other code can set this public flag to have the label laid out again at the next paint.
		if (needsLayout)
		{
			needsLayout = false;
			layoutText();
		}

		// Every drawing step below is clipped to the bar's panel area.
		g.setClip(rightColumnX, 0, panelHeight, infoHeight);

		/* Draw the filled part of the bar. */
		g.drawRegion(barImage, 0, 0, fillWidth, barImage.getHeight(),
			0, bottomRowY, firstIndex, Graphics.LEFT | Graphics.TOP);

		nameText = BitmapFont.getFont("/fonts/small.bmf", 10026670, true).layoutText(Language.getString(33 + abilityIndex));
		nameText.wrapText(panelHeight, panelHeight, 0, 1);

		nameText.drawLines(textX, textY, g);

		// Arrows sit inset by secondIndex, plus blinkState, from each corner. The four transforms,
		// in order, cover top-left, top-right (mirror), bottom-right (rot180) and bottom-left
		// (mirror rot180).
		if (charged)
		{
			int lx1, ly1, lx2, ly2;
			lx1 = rightColumnX + secondIndex + blinkState;
			lx2 = rightColumnX + panelHeight - arrowSprite.getWidth() - secondIndex - blinkState;
			ly1 = 0 + secondIndex + blinkState + 1;
			ly2 = 0 + infoHeight - arrowSprite.getHeight() - secondIndex - blinkState + 1;

			arrowSprite.setTransform(Sprite.TRANS_NONE);
			arrowSprite.setPosition(lx1, ly1);
			arrowSprite.paint(g);

			arrowSprite.setTransform(Sprite.TRANS_MIRROR);
			arrowSprite.setPosition(lx2, ly1);
			arrowSprite.paint(g);

			arrowSprite.setTransform(Sprite.TRANS_ROT180);
			arrowSprite.setPosition(lx2, ly2);
			arrowSprite.paint(g);

			arrowSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
			arrowSprite.setPosition(lx1, ly2);
			arrowSprite.paint(g);
		}
	}

	/**
	 * Adds the base charge of the current ability.
	 * @return charge added
	 */
	public final int useAbilityA ()
	{
		// The return value is the table amount, even when addCharge clips it at capacity.
		addCharge(GameConstants.abilityCharge[abilityIndex]);

		return GameConstants.abilityCharge[abilityIndex];
	}

	public final int useAbilityB (int request)
	{
		addCharge(GameConstants.abilityGains[abilityIndex][request]);

		return GameConstants.abilityGains[abilityIndex][request];
	}

	private void addCharge (int charge)
	{
		this.charge += charge;

		// Clamp example: capacity 10, charge 7, adding 5 gives 12, which is cut to 10.
		this.charge = (this.charge > GameConstants.abilityCapacity[abilityIndex]) ? GameConstants.abilityCapacity[abilityIndex] : this.charge;

		// Once charged is set, only setAbility or reset clears it.
		if (this.charge == GameConstants.abilityCapacity[abilityIndex])
		{
			fillWidth = rowHeight;
			charged = true;
		}
		else
		{
			// Multiplying before dividing keeps integer precision: rowHeight 60, charge 4 and
			// capacity 10 give a width of 24.
			fillWidth = (rowHeight * this.charge / GameConstants.abilityCapacity[abilityIndex]);
		}
	}

	/** Discards any state: reset progress bar etc. */
	public final void reset ()
	{
		charged = false;
		charge = 0;
		fillWidth = 0;
	}

	public final void update ()
	{
		// Alternates between 0 and 1, moving the arrows one pixel each tick.
		blinkState = 1 - blinkState;
	}

	public final void pointerPressed (int x, int y)
	{
		// The test uses strict inequalities, so taps exactly on the panel edge are ignored.
		if (x > rightColumnX
			&&
			x < rightColumnX + panelHeight
			&&
			y > 0
			&&
			y < 0 + infoHeight)
		{
			ActionHandler.dispatchAction((byte) 15);
		}
	}

	public final void pointerReleased (int x, int y)
	{}

	public final void pointerDragged (int x, int y)
	{}

	public final void handleKey (int keyCode, int gameAction)
	{
		// The test reads bit 0x4000 from the key code, not from the game action.
		if ((keyCode & 0x4000) != 0)
		{
			ActionHandler.dispatchAction((byte) 15);
		}
	}

	public final boolean isActive()
	{
		return (active && charged);
	}

	/**
	 * The charged flag and the ability are not part of the snapshot.
	 */
	public final void saveState ()
	{
		savedCharge = charge;
		savedFillWidth = fillWidth;
	}

	public final void restoreState ()
	{
		charge = savedCharge;
		fillWidth = savedFillWidth;
	}
}

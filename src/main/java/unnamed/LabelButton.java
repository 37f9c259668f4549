package unnamed;

import app.lorratix.ActionHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Touchscreen button drawn as a text label.
 */
public final class LabelButton
	extends MenuScreen2
	implements InputListener, KeyHandler
{
	/** Action id dispatched by the button. */
	private byte buttonId;

	/** Widget coordinates. */
	private int xCenter;
	private int y;
	private int width;
	private int height;

	/** Index of a tied text in GameConstants.labelKeys. */
	private int labelIndex;

	/** Whether the button is enabled at all. */
	private boolean active;

	/** Whether the button is highlighted and reacts to keys. */
	public boolean highlighted;

	/**
	 * Is the pen pressing the button.
	 */
	private boolean pressed;

	/** Tied text cached static images in different colors. */
	private Image normalLabel;
	private Image hoverLabel;

	/**
	 * The geometry comes from dialogButtonRects; x is the centre, not the left edge.
	 */
	public LabelButton (byte buttonId, int labelIndex)
	{ 
		this.buttonId = buttonId;
		xCenter = dialogButtonRects[labelIndex][0];
		y = dialogButtonRects[labelIndex][1];
		width = dialogButtonRects[labelIndex][2];
		height = dialogButtonRects[labelIndex][3];
		this.labelIndex = labelIndex;

		active = true;
		buildLabels();
		setEnabled(true);
	}

	public final void paint (Graphics g)
	{
		// Slides horizontally with the shared screen shift.
		int xOffset = ScreenState.getInstance().offset;
		g.setClip(xCenter - (width >> 1) + xOffset, y, width, height);
		final Image frameToDraw;
		// Key focus draws the highlighted label, like a pen press.
		if (pressed || highlighted)
		{
			frameToDraw = hoverLabel;
		}
		else
		{
			frameToDraw = normalLabel;
		}
		g.drawImage(frameToDraw, xCenter + xOffset, y, Graphics.HCENTER | Graphics.TOP);
	}

	public final void pointerPressed (int x, int y)
	{
		if (active)
		{
			pressed = contains(x, y);
		}
	}

	public final void pointerReleased (int x, int y)
	{
		// Fires only on release after a press that stayed inside the button.
		if (active && pressed)
		{
			ActionHandler.dispatchAction(buttonId);
			pressed = false;
		}
	}

	public final void pointerDragged (int x, int y)
	{
		if (active)
		{
			pressed = contains(x, y);
		}
	}

	/** Returns whether user press at x,y pointer on the button. */
	private boolean contains (int px, int py)
	{
		// Hit area spans width around xCenter, edges excluded; odd widths lose a pixel to the
		// shift.
		if (px > (xCenter - (width >> 1))
			&&
			px < (xCenter + (width >> 1))
			&&
			py > y
			&&
			py < y + height)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final void handleKey (int keyCode, int gameAction)
	{
		// Key activation requires highlighted; active is not checked here.
		if (highlighted && (gameAction & 0x1001) != 0)
		{
			ActionHandler.dispatchAction(buttonId);
		}
	}

	public final boolean isActive()
	{
		return active;
	}

	/** Rebuild labels taking update in Language into account. */
	public final void relabel ()
	{
		// Clears both images and restores the rect width before rebuilding for the current
		// language.
		normalLabel = null;
		hoverLabel = null;
		width = dialogButtonRects[labelIndex][2];
		buildLabels();
	}

	private void buildLabels ()
	{
		normalLabel = BitmapText.renderImage(Language.getString(GameConstants.labelKeys[labelIndex]), "/fonts/middle.bmf",
			12961221, width, xCenter, y);
		hoverLabel = BitmapText.renderImage(Language.getString(GameConstants.labelKeys[labelIndex]), "/fonts/middle.bmf",
			16777215, width, xCenter, y);

		// Width is replaced by the rendered label width; relabel restores the rect width first.
		width = normalLabel.getWidth();
	}
}

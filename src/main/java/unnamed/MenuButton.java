package unnamed;

import app.lorratix.ActionHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image button whose rectangle and image are chosen by action id; only ids 1, 10, 11 and 23 are
 * mapped.
 */
public final class MenuButton
	extends MenuScreen2
	implements InputListener, KeyHandler
{
	/** Widget coordinates. */
	private int x;
	private int y;
	private int width;
	private int height;

	/** Whether the button is enabled at all. */
	private boolean active;
	/** Whether the button is highlighted and reacts to keys. */
	public boolean pressed;
	/** Whether the pointer is over the button. */
	private boolean hovered;

	/** Button image in normal state. */
	private Image normalImage;
	/** Button image in highlighted state. */
	private Image hoverImage;

	/** Action id dispatched by the button. */
	private byte buttonId;
	/** X shift. */
	public int xOffset;

	public MenuButton (byte id)
	{
		buttonId = id;
		int[] rect = null;
		// Any other id leaves rect null, so the reads below throw NullPointerException.
		switch(id){
				case 1:
					rect = leftArrowRect;
					break;
				case 23:
					rect = rightArrowRect;
					break;
				case 11:
					rect = cancelButtonRect;
					break;
				case 10:
					rect = okButtonRect;
					break;
		}
		x = rect[0];
		y = rect[1];
		width = rect[2];
		height = rect[3];
		active = true;

		String path = null;
		switch(buttonId){
		case 11:
			path = "/replay_level.png";
			break;
		case 1:
			path = "/options.png";
			break;
		case 10:
			path = "/main_menu.png";
			break;
		case 23:
			path = "/play.png";
			break;
		}

		// The normal image is the tinted version of the same file, the hover image the plain one,
		// so both share one size.
		normalImage = GraphicsUtils.loadTintedImage(path, 12961221);
		hoverImage = GraphicsUtils.loadImage(path);

		setEnabled(true);
	}

	public final void paint (Graphics g)
	{
		// Clipping to the button keeps a larger image from spilling outside its rectangle.
		g.setClip(x + xOffset, y, width, height);
		final Image frameToDraw;
		if (hovered || pressed)
		{
			frameToDraw = hoverImage;
		}
		else
		{
			frameToDraw = normalImage;
		}
		g.drawImage(frameToDraw, x + xOffset, y, Graphics.LEFT | Graphics.TOP);
	}

	public final void pointerPressed (int x, int y)
	{
		if (active)
		{
			hovered = contains(x, y);
		}
	}

	public final void pointerReleased (int x, int y)
	{
		// Dispatch needs press and release inside the button; a drag out clears hovered via
		// pointerDragged and cancels.
		if (active && hovered)
		{
			ActionHandler.dispatchAction(buttonId);
			hovered = false;
		}
	}

	public final void pointerDragged (int x, int y)
	{
		if (active)
		{
			hovered = contains(x, y);
		}
	}

	/** Returns whether user press at x,y pointer on the button. */
	private boolean contains (int px, int py)
	{
		// Strict comparisons, so a pointer exactly on an edge is outside.
		if (px > x
			&&
			px < x + width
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
		// Keys fire the action only while pressed is set, independent of the pointer state.
		if (pressed && (gameAction & 0x1001) != 0)
		{
			ActionHandler.dispatchAction(buttonId);
		}
	}

	public final boolean isActive()
	{
		return active;
	}
}

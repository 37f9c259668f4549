package unnamed;

import app.lorratix.ActionHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Button showing the play image.
 */
public final class ImageButton2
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

	/**
	 * Whether the button is highlighted and reacts to keys.
	 */
	protected boolean pressed;

	/**
	 * Whether the pointer is over the button.
	 */
	private boolean hovered;

	/** Button image in normal state. */
	private Image normalImage;
	/** Button image in highlighted state. */
	private Image hoverImage;

	/** Action id dispatched by the button. */
	private byte buttonId;

	/** X shift. */
	public int xOffset;

	/**
	 * Id 20 takes the sound rectangle; every other id falls back to the back rectangle.
	 */
	public ImageButton2 (byte id)
	{
		buttonId = id;
		int[] rect = id == 20 
				? soundButtonRect
						: backButtonRect;
		x = rect[0];
		y = rect[1];
		width = rect[2];
		height = rect[3];

		active = true;

		// Always the play image, whatever the id; the tinted copy is the normal state.
		normalImage = GraphicsUtils.loadTintedImage("/play.png", 12961221);
		hoverImage = GraphicsUtils.loadImage("/play.png");

		setEnabled(true);

	}

	public final void paint (Graphics g)
	{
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
		// Action fires on release only if the last press or drag ended inside the button.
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
		// Edges are excluded because the comparisons are strict.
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
		// Key activation depends on pressed, which the owning panel sets, not on the pointer.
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

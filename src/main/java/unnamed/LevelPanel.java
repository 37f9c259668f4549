/*
 * Draws a singleton panel made of the shared FrameBorder, a button built with action id 22, and
 * help string 103. All three are shifted by WinAppearEffect's offset, and every pointer and key
 * event goes to the button. loadLabel must run before paint, since paint reads labelImage's size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Framed panel showing a help text and a button.
 */
public final class LevelPanel
	extends MenuScreen2
	implements InputListener, KeyHandler
{
	private static LevelPanel instance;

	/** Button of the panel. */
	private ImageButton2 skinButton = new ImageButton2((byte) 22);

	/** Rendered help text. */
	private Image labelImage;

	public static LevelPanel getInstance()
	{
		if (instance == null)
		{
			instance = new LevelPanel();
		}
		return instance;
	}

	/** visibility flag. */
	public boolean active;

	private LevelPanel ()
	{
		// Marking the button pressed keeps it drawn highlighted and lets its handleKey dispatch.
		skinButton.pressed = true;

		setEnabled(true);
	}

	/** Renders the help text. */
	public final void loadLabel ()
	{
		labelImage = BitmapText.renderImageAligned(Language.getString(103), 
			"/fonts/small.bmf", 16777215, optionY, aboutPanelRect[3], centerX, aboutPanelRect[1]);
	}

	public final void paint (Graphics g)
	{
		int xOffset = WinAppearEffect.getInstance().offset;
		FrameBorder.getInstance().setBounds(iconSize, maxY, xOffset);
		FrameBorder.getInstance().paint(g);

		skinButton.xOffset = xOffset;
		skinButton.paint(g);

		// The text is centred vertically in aboutPanelRect because the subtraction binds before
		// the shift: a rect height of 100 and an image height of 40 put the top 30 below the rect.
		final int y = aboutPanelRect[1] + (aboutPanelRect[3] - labelImage.getHeight() >> 1);
		g.setClip(centerX - (labelImage.getWidth() >> 1) + xOffset,
			y, labelImage.getWidth(), labelImage.getHeight());

		g.drawImage(labelImage, centerX + xOffset, y, Graphics.HCENTER | Graphics.TOP);
	}

	public final void handleKey (int keyCode, int gameAction)
	{
		skinButton.handleKey(keyCode, gameAction);
	}

	public final boolean isActive()
	{
		return active;
	}

	public final void pointerPressed(int x, int y)
	{
		skinButton.pointerPressed(x, y);
	}

	public final void pointerDragged(int x, int y)
	{
		skinButton.pointerDragged(x, y);
	}

	public final void pointerReleased(int x, int y)
	{
		skinButton.pointerReleased(x, y);
	}
}

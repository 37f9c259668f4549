/*
 * Works like LevelPanel, with a button built with action id 21, a description chosen per ability,
 * and a shift taken from WinTransition. paint also draws a white-tinted arrow whose position moves
 * diagonally with ToggleState's state. setLabel must run before paint, since paint reads
 * labelImage's size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PreviewPanel
	extends MenuScreen2
	implements InputListener, KeyHandler
{
	private static PreviewPanel instance;

	private ImageButton2 skinButton = new ImageButton2((byte) 21);
	private Image labelImage;
	private Sprite arrowSprite;

	public static PreviewPanel getInstance()
	{
		if (instance == null)
		{
			instance = new PreviewPanel();
		}
		return instance;
	}

	/** visibility flag. */
	public boolean active;

	private PreviewPanel ()
	{
		// Marking the button pressed keeps it highlighted and lets key presses dispatch its
		// action.
		skinButton.pressed = true;

		arrowSprite = new Sprite(GraphicsUtils.loadTintedImage("/ability_arrow.png", 16777215));

		setEnabled(true);
	}

	/** Sets the description label of the given ability. */
	public final void setLabel (int abilityIndex)
	{
		// The description string id is 64 plus twice the ability index, so index 3 reads string
		// 70.
		labelImage = BitmapText.renderImageAligned(Language.getString(64 + (abilityIndex << 1)), 
			"/fonts/middle.bmf", 16777215, optionY, aboutPanelRect[3], centerX, aboutPanelRect[1]);
	}

	public final void paint (Graphics g)
	{
		int xOffset = WinTransition.getInstance().offset;
		FrameBorder.getInstance().setBounds(iconSize, maxY, xOffset);
		FrameBorder.getInstance().paint(g);

		skinButton.xOffset = xOffset;
		skinButton.paint(g);

		int y = aboutPanelRect[1] + (aboutPanelRect[3] - labelImage.getHeight() >> 1);

		g.setClip(centerX - (labelImage.getWidth() >> 1) + xOffset,
			y, labelImage.getWidth(), labelImage.getHeight());
		g.drawImage(labelImage, centerX + xOffset, y, Graphics.HCENTER | Graphics.TOP);

		// The clip and the sprite share the same origin, which moves right and up by state: a
		// state of 2 shifts them by x+2 and y-2.
		g.setClip(scoreY + xOffset + ToggleState.getInstance().state,
			scoreHeight - ToggleState.getInstance().state, scoreGap, scoreMargin);

		// This transform is applied before setPosition, so the sprite's top-left lands where the
		// clip starts.
		arrowSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
		arrowSprite.setPosition(scoreY + xOffset + ToggleState.getInstance().state,
			scoreHeight - ToggleState.getInstance().state);

		arrowSprite.paint(g);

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

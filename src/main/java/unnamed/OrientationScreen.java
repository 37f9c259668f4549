/*
 * Fills the whole screen with a notice to rotate the device. It draws straight to the Graphics and
 * picks the landscape or portrait wording by comparing the GameScreen width and height.
 */
package unnamed;

import app.lorratix.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Screen asking the user to change the screen orientation.
 */
public final class OrientationScreen
	implements Drawable
{
	/**
	 * Singleton instance.
	 */
	private static OrientationScreen instance;

	public static OrientationScreen getInstance()
	{
		if (instance == null)
		{
			instance = new OrientationScreen();
		}
		return instance;
	}

	private OrientationScreen ()
	{}

	public final void paint (Graphics g)
	{
		final int width = GameScreen.getInstance().getWidth();
		final int height = GameScreen.getInstance().getHeight();
		final int rowHeight = g.getFont().getHeight();
		// Centres three rows of text: height 320 and rowHeight 20 give (320 - 60) >> 1 = 130. With
		// the BASELINE anchor, this is the first row's baseline.
		final int rowY = (height - (rowHeight * 3) >> 1);

		/* Fill the background. */
		g.setClip(0, 0, width, height);
		g.setColor(10855845);
		g.fillRect(0, 0, width, height);

		/* Request to change orientation. */
		g.setColor(16777215);
		// A square screen is not wider than it is high, so it gets the portrait-not-supported
		// text.
		if (width > height)
		{
			g.drawString("Landscape mode not supported,", (width >> 1), rowY, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("please turn the orientation ", (width >> 1), rowY + rowHeight, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("into portrait mode", (width >> 1), rowY + (rowHeight << 1), Graphics.BASELINE | Graphics.HCENTER);
		}
		else
		{
			g.drawString("Portrait mode not supported,", (width >> 1), rowY, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("please turn the orientation ", (width >> 1), rowY + rowHeight, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("into landscape mode", (width >> 1), rowY + (rowHeight << 1), Graphics.BASELINE | Graphics.HCENTER);
		}

	}

	public final boolean isVisible()
	{
		// The notice is visible only while GameScreen.redrawPending is false.
		return !GameScreen.redrawPending;
	}
}

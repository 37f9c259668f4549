/*
 * Paints a background area and a four-image frame as one singleton. The frame's y, height and
 * horizontal shift come from setBounds, so callers set them before each paint, as LevelPanel and
 * PreviewPanel do. The x position and width always come from the inherited titleSize and titleY.
 * paint first draws the shared BackgroundScreen, shifted and clipped to the inner area, then draws
 * the top, side and bottom images over it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame drawn around panels.
 */
public final class FrameBorder
	extends MenuScreen2
{
	/** Singleton instance. */
	private static FrameBorder instance;

	public static FrameBorder getInstance ()
	{
		if (instance == null)
		{
			instance = new FrameBorder();
		}
		return instance;
	}

	private Image topImage;
	private Image leftImage;
	private Image rightImage;
	private Image bottomImage;

	/** Frame coordinates, dimensions and horizontal shift. */
	private int frameX;
	private int frameY;
	private int frameWidth;
	private int frameHeight;
	private int xOffset;

	private FrameBorder ()
	{
		topImage = GraphicsUtils.loadImage("/frame_top.png");
		leftImage = GraphicsUtils.loadImage("/frame_left.png");
		rightImage = GraphicsUtils.loadImage("/frame_right.png");
		bottomImage = GraphicsUtils.loadImage("/frame_bottom.png");

		setEnabled(true);
	}

	/**
	 * Changes border parameters on-the-fly.
	 */
	public final void setBounds (int frameY, int frameHeight, int xOffset)
	{
		// Only y, height and shift vary per call.
		this.frameX = titleSize;
		this.frameY = frameY;
		this.frameWidth = titleY;
		this.frameHeight = frameHeight;

		this.xOffset = xOffset;
	}

	public final void paint (Graphics g)
	{
		g.setClip(frameX + xOffset + titleMargin,
			frameY,
			frameWidth - titleMargin,
			frameHeight - titleGap);

		// The background is moved back to 0,0 afterwards, so other users of the shared screen draw
		// it unshifted.
		BackgroundScreen.getInstance().setPosition(xOffset, 0);
		BackgroundScreen.getInstance().paint(g);
		BackgroundScreen.getInstance().setPosition(0, 0);

		// Narrower than titleY: the top and bottom images are each drawn twice, right-aligned into
		// the last footerGap columns and left-aligned into the rest, so both ends of the image
		// appear.
		if (frameWidth < titleY)
		{
			/* Narrow frame: each image is drawn from both sides. */
			g.setClip(frameX + xOffset + frameWidth - footerGap,
				frameY,
				footerGap,
				frameHeight - bottomImage.getHeight());
			g.drawImage(topImage,
				frameX + xOffset + frameWidth, frameY,
				Graphics.RIGHT | Graphics.TOP);

			g.setClip(frameX + xOffset,
				frameY,
				frameWidth - footerGap,
				frameHeight - bottomImage.getHeight());
			g.drawImage(topImage,
				frameX + xOffset, frameY,
				Graphics.LEFT | Graphics.TOP);

			// The side images start just below the top image.
			int heightTmp = frameY + topImage.getHeight();
			g.setClip(frameX + xOffset,
				frameY,
				frameWidth,
				frameHeight - bottomImage.getHeight());
			g.drawImage(leftImage,
				frameX + xOffset,
				heightTmp,
				Graphics.LEFT | Graphics.TOP);

			g.drawImage(rightImage,
				frameX + xOffset + frameWidth,
				heightTmp,
				Graphics.RIGHT | Graphics.TOP);

			// The clip now spans the full frameHeight, so the bottom image, anchored at its bottom
			// edge on the last row, can fill the strip that the earlier clips left out.
			g.setClip(frameX + xOffset + frameWidth - footerGap,
				frameY,
				footerGap,
				frameHeight);
			g.drawImage(bottomImage,
				frameX + xOffset + frameWidth,
				frameY + frameHeight - 1,
				Graphics.RIGHT | Graphics.BOTTOM);

			g.setClip(frameX + xOffset,
				frameY,
				frameWidth - footerGap,
				frameHeight);
			g.drawImage(bottomImage,
				frameX + xOffset,
				frameY + frameHeight - 1,
				Graphics.LEFT | Graphics.BOTTOM);
		}
		else
		{
			// The top and side images are clipped above the bottom image's height so they never
			// draw over the bottom strip.
			g.setClip(frameX + xOffset,
				frameY,
				frameWidth,
				frameHeight - bottomImage.getHeight());
			g.drawImage(topImage,
				frameX + xOffset, frameY,
				Graphics.LEFT | Graphics.TOP);

			int heightTmp = frameY + topImage.getHeight();

			g.drawImage(leftImage,
				frameX + xOffset,
				heightTmp,
				Graphics.LEFT | Graphics.TOP);

			// The right side is placed so its right edge meets the frame's right edge.
			g.drawImage(rightImage,
				frameX + xOffset + frameWidth - rightImage.getWidth(),
				heightTmp,
				Graphics.LEFT | Graphics.TOP);

			g.setClip(frameX + xOffset,
				frameY,
				frameWidth,
				frameHeight);

			g.drawImage(bottomImage,
				frameX + xOffset,
				frameY + frameHeight - 1,
				Graphics.LEFT | Graphics.BOTTOM);
		}
	}
}

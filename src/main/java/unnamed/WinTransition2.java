package unnamed;

import app.lorratix.GameScreen;

import javax.microedition.lcdui.Graphics;
import lib.WidgetGroup;

/**
 * Sliding transition of the info panel.
 */
public final class WinTransition2
	extends MenuScreen2
	implements Updatable
{
	/**
	 * Multiplier for the start offset of the showing animation.
	 */
	private final static int slideFactor = 27;

	/**
	 * Offset beyond which the hiding animation stops.
	 */
	private static int threshold = labelSize + footerY;
	/** Start offset of the showing animation. */
	private static int slideStart = (screenWidth - labelSize) * slideFactor;

	/**
	 * Current horizontal shift of the panel.
	 */
	public int offset = -threshold;

	/**
	 * The panel is shown or being shown.
	 */
	private boolean running = false;

	/**
	 * The transition was finished, stop updating.
	 */
	private boolean finished;

	/** Singleton instance. */
	private static WinTransition2 instance;

	public static WinTransition2 getInstance()
	{
		if (instance == null)
		{
			instance = new WinTransition2();
		}
		return instance;
	}

	private WinTransition2 ()
	{
		GameScreen.keysDisabled = false;

		InfoPanel.getInstance().active = false;
	}

	/**
	 * Show: offset shrinks by thirds toward zero, then the info panel appears. Hide: offset grows
	 * threefold until beyond threshold.
	 */
	public final void update()
	{
		if (!finished)
		{
			if (running)
			{
				if (offset == 0)
				{
					GameScreen.keysDisabled = false;
					InfoPanel.getInstance().active = true;
					// Integer division reaches zero; e.g. 27 goes 9, 3, 1, 0.
					finished = true;
				}
				else
				{
					/* Move offset amount to the center. */
					offset /= 3;
				}
			}
			else/* Releasing */
			{
				/* Gradually push the offset out of screen. */
				if (Math.abs(offset) < threshold)
				{
					// Starting from -1 the offset grows -3, -9, ...; zero would never grow.
					offset *= 3;
				}
				else
				{
					GameScreen.keysDisabled = false;
					finished = true;
				}
			}
		}
	}

	/** Shows the panel. */
	public final void start()
	{
		// Repeated start calls are ignored so the modal is pushed only once.
		if (running)
		{
			return;
		}
		SoundPlayer.playSound("/sound/win_appear.mp3");

		offset = slideStart;
		running = true;
		finished = false;

		GameScreen.keysDisabled = true;

		InfoPanel.getInstance().active = false;
		// The panel becomes modal at once but stays hidden until the slide ends.
		WidgetGroup.pushModal(InfoPanel.getInstance());
	}

	/** Hides the panel. */
	public final void stop()
	{
		if (!running)
		{
			return;
		}

		offset = -1;
		running = false;
		finished = false;

		GameScreen.keysDisabled = true;
		InfoPanel.getInstance().active = false;
		// Pops the modal pushed by start; guarded by running to keep pushes and pops paired.
		WidgetGroup.popModal();
	}

	public final void paint (Graphics g)
	{}
}

package unnamed;

import javax.microedition.lcdui.Graphics;

import app.lorratix.GameScreen;
import lib.WidgetGroup;

/**
 * Slides the pause menu (MenuScreen) in and out.
 */
public final class WinBanner2 extends MenuScreen2  implements Updatable{

	private static WinBanner2 instance = null;

	public static WinBanner2 getInstance(){
		if (instance==null) {
			instance = new WinBanner2();
		}
		return instance;
	}

	/**
	 * Threshold for considering animation complete.
	 */
	private static int threshold= labelSize + footerY;

	/**
	 * Starting x offset for slide animation.
	 */
	private static int slideStart = screenWidth - labelSize;
	
	/**
	 * Animation offset; shrinks toward zero while showing and grows while hiding.
	 */
	public int offset = -threshold;
	
	/**
	 * Whether the banner is shown.
	 */
	private boolean running = false;
	
	/**
	 * Whether animation has completed.
	 */
	private boolean finished;

        private WinBanner2(){
		GameScreen.keysDisabled = false;
                MenuScreen.getInstance().active = false;
        }

	/**
	 * Call once per frame. offset is divided by 3 going in and multiplied by 3 going out. Starting
	 * from 81, the in-slide steps are 27, 9, 3, 1, 0.
	 */
	public final void update() {
		
		// Check if animation completed
		if (!finished) {
			if (running) {
				// If running check for completion of in-slide
				if (offset == 0) {
						GameScreen.keysDisabled = false;
						MenuScreen.getInstance().active = true;
						finished = true;
					return;
				}
				offset /= 3;
			} else {
				// Otherwise check for completion of out-slide
				if (Math.abs(offset) < threshold) {
					// The out-slide starts at -1, because multiplying 0 would never grow; -1 gives
					// -3, -9, -27 and so on until it passes the threshold.
					offset *= 3;
				} else {
					GameScreen.keysDisabled = false;
					finished = true;
				}
			}
		}
	}

	/**
	 * Slide in the banner if not already showing, playing the win sound.
	 */
	public final void show() {
		// Ignored while already shown, so the sound and modal push happen once.
		if (!running) {
			SoundPlayer.playSound("/sound/win_appear.mp3");
			
			// Start sliding in
			offset = slideStart;
			running = true;
			finished = false;
			GameScreen.keysDisabled = true;
                        MenuScreen.getInstance().active = false;
                        WidgetGroup.pushModal(MenuScreen.getInstance());
		}
	}

	public final void paint(Graphics g) {
	}

	/**
	 * A hide without a matching show is ignored, which keeps modal pushes and pops balanced.
	 */
	public final void hide() {
		if (running) {
			offset = -1;
			running = false;
			finished = false;
			GameScreen.keysDisabled = true;
                        MenuScreen.getInstance().active = false;
                        WidgetGroup.popModal();
                        
		}
	}
}

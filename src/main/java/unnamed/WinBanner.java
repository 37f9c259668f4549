package unnamed;

import app.lorratix.GameScreen;
import javax.microedition.lcdui.Graphics;
import lib.WidgetGroup;

// Slides the options screen in and out
public final class WinBanner extends MenuScreen2 implements Updatable {
    private static WinBanner instance;

    // Offset magnitude at which the hide animation stops
    private static int settleThreshold = WinBanner.labelSize + WinBanner.footerY;
    // Starting offset of the show animation
    private static int slideStart = (WinBanner.screenWidth - WinBanner.labelSize) * 27;

    // Animation offset, starts hidden
    public int slideOffset = -settleThreshold;

    // Visibility state
    private boolean visible = false;
    /**
     * Set once a show or hide run reaches its end so update() becomes a no-op until the next
     * show() or hide().
     */
    private boolean finished;

    public static WinBanner getInstance() {
        if (instance == null) {
            instance = new WinBanner();
        }
        return instance;
    }

    private WinBanner() {
        GameScreen.keysDisabled = false;
        OptionsScreen.getInstance().active = false;
    }

    // Advance the animation each game tick.
    // Divides by 3 while showing, multiplies by 3 while hiding.
    public final void update() {
        // Skipping here keeps a settled banner from re-enabling input or the options screen on
        // every tick.
        if (finished) {
            return;
        }

        if (visible) {
            if (slideOffset == 0) {
                // Fully shown, stop animation
                GameScreen.keysDisabled = false;
                OptionsScreen.getInstance().active = true;
                finished = true;
            } else {
                // Integer division converges: 90 becomes 30, 10, 3, 1 and then 0, so the shown
                // state always ends at exactly zero.
                slideOffset /= 3;  // eased approach to 0
            }
        } else {
            if (Math.abs(slideOffset) < settleThreshold) {
                // Hiding starts at -1, giving -3, -9, -27 and so on until the magnitude reaches
                // settleThreshold. A start of 0 would never grow, which is why hide() uses -1.
                slideOffset *= 3;  // eased acceleration up to threshold
            } else {
                // Fully hidden, stop animation
                GameScreen.keysDisabled = false;
                finished = true;
            }
        }
    }

    // Show the banner with animation
    public final void show() {
        if (visible) {
            return;
        }

        SoundPlayer.playSound("/sound/win_appear.mp3");
        slideOffset = slideStart;
        visible = true;
        finished = false;

        // Block game input while the animation runs
        GameScreen.keysDisabled = true;
        OptionsScreen.getInstance().active = false;
        // The options screen is pushed as a modal but stays disabled until the show animation
        // reaches zero.
        WidgetGroup.pushModal(OptionsScreen.getInstance());
    }

    // Hide the banner with animation
    public final void hide() {
        if (!visible) {
            return;
        }

        // Must be nonzero, because multiplying 0 by 3 would never reach the threshold and the hide
        // would never finish.
        slideOffset = -1;
        visible = false;
        finished = false;

        // Block game input while the animation runs
        GameScreen.keysDisabled = true;
        OptionsScreen.getInstance().active = false;
        // Pops the modal that show() pushed; the visible guard above keeps the push and pop
        // paired.
        WidgetGroup.popModal();
    }

    public final void paint(Graphics graphics) {
    }
}

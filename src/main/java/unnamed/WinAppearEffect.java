/*
 * Slide controller for a panel. show plays a sound, sets offset far out, disables keys and pushes
 * the LevelPanel modal, and each update then divides offset by 3 until it reaches 0, re-enables
 * keys and activates the panel. hide pops the modal and grows offset from -1 by factors of 3 until
 * its size reaches slideLimit. paint draws nothing; the public offset field is the only output.
 */
package unnamed;

import app.lorratix.GameScreen;
import lib.WidgetGroup;

import javax.microedition.lcdui.Graphics;

/**
 * Slide animation of the tutorial panel.  While shown, the level panel is pushed onto the {@link WidgetGroup}
 * and stays hidden until the slide has finished.
 */
public final class WinAppearEffect extends MenuScreen2 implements Updatable {
    private static WinAppearEffect instance;

    public int offset;
    private boolean appearing;
    private boolean finished;

    public static WinAppearEffect getInstance() {
        if (instance == null) {
            instance = new WinAppearEffect();
        }
        return instance;
    }

    private WinAppearEffect() {
        offset = -slideLimit;
        appearing = false;
        GameScreen.keysDisabled = false;
        LevelPanel.getInstance().active = false;
    }

    public final void update() {
        if (finished) {
            return;
        }
        if (appearing) {
            if (offset == 0) {
                GameScreen.keysDisabled = false;
                LevelPanel.getInstance().active = true;
                finished = true;
            } else {
                // Integer division reaches 0 exactly: if screenWidth - labelSize is 200, the start
                // of 5400 runs 1800, 600, 200, 66, 22, 7, 2, 0, and the next update finishes.
                offset /= 3;
            }
        } else {
            if (Math.abs(offset) < slideLimit) {
                // With slideLimit 100 the hide runs -3, -9, -27, -81, -243 and then finishes; the
                // panel is not re-activated on this path.
                offset *= 3;
            } else {
                GameScreen.keysDisabled = false;
                finished = true;
            }
        }
    }

    public final void paint(Graphics graphics) {
    }

    public final void show() {
        // A show while already appearing, or a hide while not, returns early, so the modal is
        // pushed and popped at most once per cycle.
        if (appearing) {
            return;
        }
        SoundPlayer.playSound("/sound/win_appear.mp3");
        offset = slideStart;
        appearing = true;
        finished = false;
        GameScreen.keysDisabled = true;
        LevelPanel.getInstance().active = false;
        WidgetGroup.pushModal(LevelPanel.getInstance());
    }

    public final void hide() {
        if (!appearing) {
            return;
        }
        offset = -1;
        appearing = false;
        finished = false;
        GameScreen.keysDisabled = true;
        LevelPanel.getInstance().active = false;
        WidgetGroup.popModal();
    }

    private static int slideLimit;
    private static int slideStart;

    static {
        slideLimit = labelSize + footerY;
        // The factor 27 is 3 cubed, so three divisions bring the start down to screenWidth -
        // labelSize before it shrinks to zero.
        slideStart = (screenWidth - labelSize) * 27;
    }
}

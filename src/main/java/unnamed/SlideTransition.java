/*
 * Drives the horizontal offset that MainMenu paints with. show starts the offset far to the side
 * and divides it by 3 on each update until it reaches 0. hide starts it at -1 and multiplies it by
 * 3 until it reaches threshold. Keys are disabled during either slide, and MainMenu is pushed as
 * the modal on show and popped on hide.
 */
package unnamed;

import app.lorratix.GameScreen;
import lib.WidgetGroup;

import javax.microedition.lcdui.Graphics;

public final class SlideTransition extends MenuScreen2 implements Updatable {

    private static SlideTransition instance;

    /**
     * These static initializers read MenuScreen2's fields when this class loads, so those fields
     * must already be set by then.
     */
    private static int threshold = MenuScreen2.labelSize + MenuScreen2.footerY;
    private static int target = (MenuScreen2.screenWidth - MenuScreen2.labelSize) * 27;

    public int offset = -threshold;

    private boolean sliding = false;
    private boolean done;

    public static SlideTransition getInstance() {
        if (instance == null)
            instance = new SlideTransition();
        return instance;
    }

    private SlideTransition() {
        GameScreen.keysDisabled = false;
        MainMenu.getInstance().active = false;
    }

    public final void update() {
        if (done)
            return;

        if (sliding) {
            // Integer division reaches exactly 0. For example, an offset of 2700 takes 8 updates
            // to reach 0, and the next update enables keys and the menu.
            if (offset == 0) {
                GameScreen.keysDisabled = false;
                MainMenu.getInstance().active = true;
                done = true;
            }
            else {
                offset /= 3;
            }
        }
        else {
            // Example with threshold 50: the offset goes -1, -3, -9, -27, -81, and the slide then
            // ends with the menu left inactive.
            if (Math.abs(offset) < threshold)
                offset *= 3;
            else {
                GameScreen.keysDisabled = false;
                done = true;
            }
        }
    }

    public final void show() {
        if (sliding) return;

        offset = target;
        sliding = true;
        done = false;

        GameScreen.keysDisabled = true;
        MainMenu.getInstance().active = false;
        WidgetGroup.pushModal(MainMenu.getInstance());
    }

    public final void hide() {
        if (!sliding) return;

        offset = -1;
        sliding = false;
        done = false;

        GameScreen.keysDisabled = true;
        MainMenu.getInstance().active = false;
        WidgetGroup.popModal();
    }
    
    public final void paint(Graphics g) {
    }
}

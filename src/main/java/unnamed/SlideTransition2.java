/*
 * Singleton that drives MenuList's slide. start jumps offset to targetOffset, pushes MenuList as
 * modal and blocks keys; each update then divides the offset by 3 until it reaches 0, unblocks
 * keys and activates the menu. stop pops the modal, restarts from -1 and multiplies by 3 until the
 * magnitude reaches stopThreshold.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import app.lorratix.GameScreen;
import lib.WidgetGroup;

/**
 * Slides MenuList in and out by changing offset in steps. paint is empty; others read offset.
 */
public final class SlideTransition2 extends MenuScreen2 implements Updatable {

    private static SlideTransition2 instance;

    /**
     * Stop threshold, and also the starting offset, is rightColumnX + panelWidth.
     */
    private static int stopThreshold = rightColumnX + panelWidth;

    /**
     * Where the slide-in starts: the distance from rightColumnX to the right edge of the screen.
     */
    private static int targetOffset = screenWidth - rightColumnX;

    public int offset = -stopThreshold;

    private boolean entering;

    private boolean finished;

    public static SlideTransition2 getInstance() {
        if (instance == null) {
            instance = new SlideTransition2();
        }
        return instance;
    }

    /**
     * finished starts true, so update does nothing until start or stop is called.
     */
    private SlideTransition2() {
        entering = false;
        finished = true;

        GameScreen.keysDisabled = false;
        MenuList.getInstance().active = false;
    }

    public final void update() {
        if (!finished) {
            if (entering) {
                // the menu is sliding in
                if (offset == 0) {
                    GameScreen.keysDisabled = false;
                    MenuList.getInstance().active = true;
                    finished = true;
                } else {
                    // Integer division reaches 0 within a few frames. For example, 90 goes to 30,
                    // 10, 3, 1 and 0, and the next update finishes.
                    offset /= 3;
                }
            } else {
                // the menu is sliding out
                if(Math.abs(offset) < stopThreshold) {
                    // From -1 the offset grows to -3, -9, -27 and so on; with a threshold of 200
                    // it stops after -243.
                    offset *= 3;
                } else {
                    GameScreen.keysDisabled = false;
                    finished = true;
                }
            }
        }
    }

    public final void start() {
        // A repeated start while entering is ignored, so MenuList is pushed only once; stop
        // likewise acts only after a start.
        if (entering) {
            return;
        }

    	offset = targetOffset;
        entering = true;
        finished = false;
        GameScreen.keysDisabled = true;
        MenuList.getInstance().active = false;

        WidgetGroup.pushModal(MenuList.getInstance());
    }

    public final void stop() {
        if (!entering) {
            return;
        }
        offset = -1;
        entering = false;
        finished = false;        
        GameScreen.keysDisabled = true;
        MenuList.getInstance().active = false;

        // remove the menu from the modal stack
        WidgetGroup.popModal();
    }
	public final void paint(Graphics g) {
	}
}

/*
 * Singleton that slides PreviewPanel in on start, playing a sound and pushing the panel as modal,
 * and out on stop. It steps offset the same way as the menu slide, dividing by 3 going in and
 * multiplying by 3 going out. Keys stay blocked while either direction runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import app.lorratix.GameScreen;
import lib.WidgetGroup;

/**
 * Slides PreviewPanel in and out like SlideTransition2, but the starting offset is 27 times larger.
 */
public final class WinTransition extends MenuScreen2 implements Updatable {

    private static WinTransition instance;

    private static int stopThreshold = rightColumnX + panelWidth;

    /**
     * 27 is 3 cubed, so the slide-in takes three extra divide steps before reaching
     * SlideTransition2's values. For example, 2430 becomes 810, 270 and then 90.
     */
    private static int targetOffset = (screenWidth - rightColumnX) * 27;

    public int offset = -stopThreshold;

    private boolean entering;

    private boolean finished;

    public static WinTransition getInstance() {
        if (instance == null) {
            instance = new WinTransition();
        }
        return instance;
    }

    private WinTransition() {
        entering = false;
        // finished starts false here. Because offset starts at -stopThreshold, the first update
        // fails the < test and just marks the transition finished and clears keysDisabled.
        finished = false;

        GameScreen.keysDisabled = false;
        PreviewPanel.getInstance().active = false;
    }

    public final void update() {
        if (!finished) {
            if (entering) {
                // the panel is sliding in
                if (offset == 0) {
                    GameScreen.keysDisabled = false;
                    PreviewPanel.getInstance().active = true;
                    finished = true;
                } else {
                    offset /= 3;
                }
            } else {
                // the panel is sliding out
                if(Math.abs(offset) < stopThreshold) {
                    offset *= 3;
                } else {
                    GameScreen.keysDisabled = false;
                    finished = true;
                }
            }
        }
    }

    public final void start() {
        if (entering) {
            return;
        }
        
        // The sound plays only when a slide-in actually starts, after the entering guard.
        SoundPlayer.playSound("/sound/win_appear.mp3");
        
        offset = targetOffset;
        entering = true;
        finished = false;
        GameScreen.keysDisabled = true;
        PreviewPanel.getInstance().active = false;

        WidgetGroup.pushModal(PreviewPanel.getInstance());
    }

    public final void stop() {
        if (!entering) {
            return;
        }

        // Starts from -1 rather than 0 so that multiplying by 3 can grow it.
        offset = -1;
        entering = false;
        finished = false;        
        GameScreen.keysDisabled = true;
        PreviewPanel.getInstance().active = false;  
        
        // remove the panel from the modal stack
        WidgetGroup.popModal();
    }
	public final void paint(Graphics g) {
	}
}

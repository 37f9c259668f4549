/*
 * Menu text button that renders its label twice at construction, gray for normal and white for
 * highlight, and picks one on each paint from the pressed and highlighted flags. Pointer press and
 * drag track whether the touch is inside the label, and release fires the action through
 * ActionHandler only if it still is. A key press fires it only while highlighted, a flag this
 * class never sets itself.
 */
package unnamed;

import app.lorratix.ActionHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text button rendered with the bitmap font.  Holds both normal and highlighted renderings and switches
 * between them based on press state or the highlight flag.
 */
public final class MenuButton3 extends MenuScreen2 implements InputListener, KeyHandler {
    protected boolean highlighted;
    protected boolean pressed;
    private boolean active;
    private byte action;
    private Image normalImage;
    private int width;
    private Image highlightImage;
    private int height;
    private int x;
    private int y;

    public MenuButton3(byte action, int textIndex, int y) {
        this.action = action;
        this.y = y;
        active = true;

        normalImage = BitmapText.renderImage(Language.getString(GameConstants.menuButtonTexts[textIndex]),
                "/fonts/middle.bmf", 0xc5c5c5, screenWidth, centerX, this.y);
        highlightImage = BitmapText.renderImage(Language.getString(GameConstants.menuButtonTexts[textIndex]),
                "/fonts/middle.bmf", 0xffffff, screenWidth, centerX, this.y);
        width = normalImage.getWidth();
        height = normalImage.getHeight();
        // The label is drawn HCENTER at x, so x is its center and hitTest measures half the width
        // on each side.
        x = centerX;

        setEnabled(true);
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, y, screenWidth, height);
        if (pressed || highlighted) {
            graphics.drawImage(highlightImage, x, y, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.drawImage(normalImage, x, y, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void pointerPressed(int x, int y) {
        if (active) {
            // Dragging back onto the label re-arms the press and dragging off cancels it, so
            // release acts on where the touch was last.
            pressed = hitTest(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        if (active && pressed) {
            ActionHandler.dispatchAction(action);
            // Cleared after dispatch, so one press fires one action.
            pressed = false;
        }
    }

    public final void pointerDragged(int x, int y) {
        if (active) {
            pressed = hitTest(x, y);
        }
    }

    private boolean hitTest(int x, int y) {
        // Bounds are strict: with x 120 and width 81 the half width is 40, only 81 to 159 count,
        // and the top row y itself misses.
        return x > this.x - (width >> 1) && x < this.x + (width >> 1) && y > this.y && y < this.y + height;
    }

    public final void handleKey(int keys, int pressedKeys) {
        if (highlighted && ((keys & 0x1001) != 0)) {
            ActionHandler.dispatchAction(action);
        }
    }

    public final boolean isActive() {
        return active;
    }
}

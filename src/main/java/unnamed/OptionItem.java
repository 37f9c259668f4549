/*
 * Options-list row whose look is chosen by the action id: 6 and 7 show sound and music icons with
 * an overlay when that setting is off, 9 shows a text label, 16 a label with arrows on both sides,
 * and 17 a play icon. The constructor loads a gray-tinted and a plain image for the row. paint
 * picks one of them from the pressed and highlighted flags and shifts every draw by the WinBanner
 * slide offset. Pointer or key input fires the same id through ActionHandler, and release drops
 * all images, including the shared static overlay.
 */
package unnamed;

import app.lorratix.ActionHandler;
import app.lorratix.SaveData;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Single row in an options list.  Depending on the action id passed in {@code type}, a row is a sound or
 * music toggle icon, a text button, a text button with arrows, or a play icon.  Renders the appropriate
 * images, handles taps/presses for highlight state, and fires the configured action to
 * {@link ActionHandler} when activated.
 */
public final class OptionItem extends MenuScreen2 implements InputListener, KeyHandler {
    protected boolean highlighted;
    protected byte type;
    private boolean active;
    private boolean pressed;
    private int width;
    private int height;
    private int x;
    private int y;
    private Image normalImage;
    private Image selectedImage;
    private Sprite leftArrow;
    private Sprite rightArrow;
    private int arrowOffset;
    protected static Image overlayImage;

    /**
     * @param action    the action id associated with this row
     * @param textIndex index into {@link GameConstants#optionTexts} for the label
     * @param rect      {@code [x, y, width, height]} in screen coordinates for the row bounds
     */
    public OptionItem(byte action, int textIndex, int[] rect) {
        type = action;
        // For 6, 7 and 17 the row bounds stay as given; 9 and 16 replace width, height and x below
        // with the label's size and the screen center. Any other id loads no image, and paint
        // draws nothing for it.
        x = rect[0];
        y = rect[1];
        width = rect[2];
        height = rect[3];
        active = true;

        switch (type) {
            case 6:
                normalImage = GraphicsUtils.loadTintedImage("/options_sound.png", 0xc5c5c5);
                selectedImage = GraphicsUtils.loadImage("/options_sound.png");
                break;
            case 7:
                normalImage = GraphicsUtils.loadTintedImage("/options_music.png", 0xc5c5c5);
                selectedImage = GraphicsUtils.loadImage("/options_music.png");
                break;
            case 9:
                normalImage = BitmapText.renderImage(Language.getString(GameConstants.optionTexts[textIndex]),
                        "/fonts/middle.bmf", 0xc5c5c5, optionY, centerX, this.y);
                selectedImage = BitmapText.renderImage(Language.getString(GameConstants.optionTexts[textIndex]),
                        "/fonts/middle.bmf", 0xffffff, optionY, centerX, this.y);
                width = normalImage.getWidth();
                height = normalImage.getHeight();
                x = centerX;
                break;
            case 16:
                leftArrow = new Sprite(GraphicsUtils.loadTintedImage("/options_arrow.png", 0xc5c5c5));
                rightArrow = new Sprite(GraphicsUtils.loadImage("/options_arrow.png"));
                // Extra margin on each side of a type-16 label for the arrows; paint and hitTest
                // widen the clip and the touch area by it, while every other type keeps 0.
                arrowOffset = 40;
                normalImage = BitmapText.renderImage(Language.getString(GameConstants.optionTexts[textIndex]),
                        "/fonts/middle.bmf", 0xc5c5c5, optionY, centerX, this.y);
                selectedImage = BitmapText.renderImage(Language.getString(GameConstants.optionTexts[textIndex]),
                        "/fonts/middle.bmf", 0xffffff, optionY, centerX, this.y);
                width = normalImage.getWidth();
                height = normalImage.getHeight();
                x = centerX;
                break;
            case 17:
                leftArrow = new Sprite(GraphicsUtils.loadTintedImage("/play.png", 0xc5c5c5));
                rightArrow = new Sprite(GraphicsUtils.loadImage("/play.png"));
                break;
        }

        setEnabled(true);
    }

    public final void paint(Graphics graphics) {
        // Horizontal slide offset read from WinBanner and added to every draw x, so the row moves
        // with that panel.
        int clipDx = WinBanner.getInstance().slideOffset;
        int halfW = width >> 1;

        // Clip spans the row plus arrowOffset on each side; for types without arrows that is
        // exactly the row.
        graphics.setClip(x - halfW + clipDx - arrowOffset, y,
                width + (arrowOffset << 1), height);

        switch (type) {
            case 6:
                if (pressed || highlighted) {
                    graphics.drawImage(selectedImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(normalImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }

                if (!SaveData.soundOn) {
                    // overlayImage is static and never loaded in this class, so it has to be
                    // assigned before a toggle row paints while its setting is off.
                    graphics.drawImage(overlayImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 7:
                if (pressed || highlighted) {
                    graphics.drawImage(selectedImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(normalImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }

                if (!SaveData.musicOn) {
                    graphics.drawImage(overlayImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 9:
                if (pressed || highlighted) {
                    graphics.drawImage(selectedImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(normalImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 16:
                // Widens the clip to the full screen width so the arrows, placed outside the
                // label, are not cut.
                graphics.setClip(0, y, screenWidth, height);
                if (pressed || highlighted) {
                    graphics.drawImage(selectedImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(normalImage, x + clipDx, y, Graphics.TOP | Graphics.HCENTER);
                }

                if (!pressed && !highlighted) {
                    leftArrow.setTransform(Sprite.TRANS_NONE);
                    // Each sprite is drawn on both sides: unmirrored with its right edge
                    // arrowOffset past the label's right edge, and mirrored starting arrowOffset
                    // before its left edge. With x 120, halfW 40, arrowOffset 40 and a 10-pixel
                    // arrow they land at 190 and 40. The gray sprite is used while idle, the plain
                    // one when pressed or highlighted.
                    leftArrow.setPosition(
                            x + clipDx + halfW + arrowOffset - rightArrow.getWidth(),
                            y);
                    leftArrow.paint(graphics);

                    leftArrow.setTransform(Sprite.TRANS_MIRROR);
                    leftArrow.setPosition(
                            x + clipDx - halfW - arrowOffset,
                            y);
                    leftArrow.paint(graphics);
                } else {
                    rightArrow.setTransform(Sprite.TRANS_NONE);
                    rightArrow.setPosition(
                            x + clipDx + halfW + arrowOffset - rightArrow.getWidth(),
                            y);
                    rightArrow.paint(graphics);

                    rightArrow.setTransform(Sprite.TRANS_MIRROR);
                    rightArrow.setPosition(
                            x + clipDx - halfW - arrowOffset,
                            y);
                    rightArrow.paint(graphics);
                }
                break;
            case 17:
                if (pressed || highlighted) {
                    rightArrow.setTransform(Sprite.TRANS_MIRROR);
                    // The play icon is always mirrored and starts at the row's left edge rather
                    // than its center; pressed or highlighted uses the plain image.
                    rightArrow.setPosition(x - halfW + clipDx, y);
                    rightArrow.paint(graphics);
                } else {
                    leftArrow.setTransform(Sprite.TRANS_MIRROR);
                    leftArrow.setPosition(x - halfW + clipDx, y);
                    leftArrow.paint(graphics);
                }
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (active) {
            pressed = hitTest(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        if (active && pressed) {
            // The type doubles as the action id that is dispatched.
            ActionHandler.dispatchAction(type);
            pressed = false;
        }
    }

    public final void pointerDragged(int x, int y) {
        if (active) {
            pressed = hitTest(x, y);
        }
    }

    private boolean hitTest(int x, int y) {
        // The area reaches arrowOffset to the left of the label and twice arrowOffset to the
        // right: with x 120, width 80 and offset 40 it accepts 41 to 239, against 81 to 159 for a
        // row with no arrows.
        return x > this.x - (width >> 1) - arrowOffset
                && x < this.x + (width >> 1) + (arrowOffset << 1)
                && y > this.y
                && y < this.y + height;
    }

    public final void handleKey(int x, int y) {
        if (highlighted) {
            // Only a highlighted row reacts, and only to the second argument; a type-16 row also
            // fires on two more masks, running the same action as for the first mask.
            if ((y & 4097) != 0
                    || type == 16 && ((y & 2056) != 0 || (y & 8208) != 0)) {
                ActionHandler.dispatchAction(type);
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final void release() {
        normalImage = null;
        selectedImage = null;
        leftArrow = null;
        rightArrow = null;
        // overlayImage is shared by all rows, so releasing any one row clears it for every row.
        overlayImage = null;
    }
}

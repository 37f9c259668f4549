package unnamed;

import app.lorratix.ActionHandler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuButton2 extends MenuScreen2 implements InputListener, KeyHandler {
    // Screen position and dimensions
    private int x;
    private int y;
    private int width;
    private int height;

    // Whether the button reacts to input (false for action 34 initially)
    protected boolean active;
    // Highlighted state
    protected boolean highlighted;
    // Press state
    private boolean pressed;

    // Normal state image
    private Image normalImage;
    // Highlighted/pressed state image
    private Image hoverImage;
    // Image shown while disabled
    private Image currentImage;

    /**
     * Sent to ActionHandler on activation; 26, 33 and 34 also choose the artwork in the
     * constructor.
     */
    private byte actionCode;
    // Horizontal draw offset
    public int xOffset;

    public MenuButton2(byte actionCode, int[] bounds) {
        this.actionCode = actionCode;
        this.x = bounds[0];
        this.y = bounds[1];
        this.width = bounds[2];
        this.height = bounds[3];

        // Action 34 starts disabled
        this.active = actionCode != 34;

        // Codes other than 26, 33 and 34 leave all three images null, and paint() would then pass
        // a null image to drawRegion.
        switch (this.actionCode) {
            case 26:
                // The normal image is a tinted copy of the same file whose untinted version serves
                // as the hover image.
                this.normalImage = GraphicsUtils.loadTintedImage("/main_menu.png", 12961221);
                this.hoverImage = GraphicsUtils.loadImage("/main_menu.png");
                this.currentImage = this.normalImage;
                break;
            case 33:
            case 34:
                this.normalImage = GraphicsUtils.loadTintedImage("/options_arrow.png", 12961221);
                this.hoverImage = GraphicsUtils.loadImage("/options_arrow.png");
                this.currentImage = this.normalImage;
                break;
        }

        this.setEnabled(true);
    }

    // Render button with hover/normal image and optional mirroring
    public final void paint(Graphics graphics) {
        // Skip if hidden
        if (!this.isVisible()) {
            return;
        }

        // Action 34 is drawn mirrored
        int flipMode;
        int drawX;

        // Only the flip mode differs between the two branches; the draw position is the same in
        // both.
        if (this.actionCode == 34) {
            flipMode = Sprite.TRANS_MIRROR;
            drawX = this.x + this.xOffset;
        } else {
            flipMode = Sprite.TRANS_NONE;
            drawX = this.x + this.xOffset;
        }

        // Clip to button bounds
        graphics.setClip(this.x + this.xOffset, this.y, this.width, this.height);

        if (this.active) {
            if (this.pressed || this.highlighted) {
                graphics.drawRegion(this.hoverImage, 0, 0, this.width, this.height,
                        flipMode, drawX, this.y, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawRegion(this.normalImage, 0, 0, this.width, this.height,
                        flipMode, drawX, this.y, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            graphics.drawRegion(this.currentImage, 0, 0, this.width, this.height,
                    flipMode, drawX, this.y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void pointerPressed(int touchX, int touchY) {
        if (this.active) {
            // Pressed follows the finger, so dragging off the button before release cancels the
            // action.
            this.pressed = this.contains(touchX, touchY);
        }
    }

    public final void pointerReleased(int touchX, int touchY) {
        // The action fires on release only when the touch is still inside the bounds, then the
        // press state is cleared.
        if (this.active && this.pressed) {
            ActionHandler.dispatchAction(this.actionCode);
            this.pressed = false;
        }
    }

    public final void pointerDragged(int touchX, int touchY) {
        if (this.active) {
            this.pressed = this.contains(touchX, touchY);
        }
    }

    // Hit-test against button bounds
    private boolean contains(int px, int py) {
        // Strict comparisons exclude the edge pixels. The test ignores xOffset, although paint()
        // shifts the drawing by it.
        if (px > this.x && px < this.x + this.width && py > this.y && py < this.y + this.height) {
            return true;
        }
        return false;
    }

    public final void handleKey(int key, int status) {
        // Key activation requires the button enabled, the highlight and any of the status bits in
        // 0x1001.
        if (this.active && this.highlighted && (status & 0x1001) != 0) {
            ActionHandler.dispatchAction(this.actionCode);
        }
    }

    // Returns whether the button is active (not disabled)
    public final boolean isActive() {
        return this.active;
    }
}

/*
 * Animated frame for the selected ImageButton3. onItemSelected picks a small or large image pair
 * by the button's image width and centers the frame on the button, update advances a four-phase
 * reveal by moving a clip edge 60 pixels per call, and paint draws the part revealed so far.
 * onSelectionChanged clears the owner, so paint stops drawing while update keeps running on the
 * last pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated selection frame drawn around the selected image button.  The frame size is picked from the
 * button's image width.
 */
public final class SelectionFrame extends MenuScreen2 implements SelectionListener {
    private Image[] images;
    private int x;
    private int y;
    private int phase;
    private Image frameLeft;
    private Image frameRight;
    private int clipWidth;
    private int halfHeight;
    private ImageButton3 owner;

    public SelectionFrame() {
        setEnabled(true);
        images = new Image[4];
        images[0] = GraphicsUtils.loadImage("/select_1_1.png");
        images[1] = GraphicsUtils.loadImage("/select_1_2.png");
        images[2] = GraphicsUtils.loadImage("/select_2_1.png");
        images[3] = GraphicsUtils.loadImage("/select_2_2.png");
    }

    public final void onItemSelected(ImageButton3 item) {
        owner = item;
        // Buttons narrower than 90 pixels get the select_1 pair, wider ones the select_2 pair.
        if (owner.image.getWidth() < 90) {
            frameLeft = images[0];
            frameRight = images[1];
        } else {
            frameLeft = images[2];
            frameRight = images[3];
        }
        halfHeight = frameLeft.getHeight() >> 1;
        // owner.x is used as the button's center; y centers the frame vertically on the button's
        // height.
        x = owner.x - (frameLeft.getWidth() >> 1);
        y = owner.y + (owner.height - frameLeft.getHeight() >> 1);
        // Starting at full width means phase 0 first shows nothing and grows as update shrinks
        // clipWidth.
        clipWidth = frameLeft.getWidth();
        phase = 0;
    }

    public final void onSelectionChanged() {
        owner = null;
    }

    public final void paint(Graphics graphics) {
        if (owner != null) {
            switch (phase) {
                case 0:
                    // Phase 0 shows the top half to the right of clipWidth, so the top edge
                    // appears from right to left.
                    graphics.setClip(x + clipWidth, y, frameLeft.getWidth() - clipWidth, halfHeight);
                    graphics.drawImage(frameLeft, x, y, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    graphics.setClip(x, y, frameLeft.getWidth(), frameLeft.getHeight() >> 1);
                    graphics.drawImage(frameLeft, x, y, Graphics.TOP | Graphics.LEFT);
                    // Phase 1 keeps the full top half and adds the bottom half left of clipWidth,
                    // which appears left to right as clipWidth grows.
                    graphics.setClip(x, y + halfHeight, clipWidth, halfHeight);
                    graphics.drawImage(frameLeft, x, y, Graphics.TOP | Graphics.LEFT);
                    break;
                case 2:
                    graphics.setClip(x, y, frameLeft.getWidth(), frameLeft.getHeight());
                    graphics.drawImage(frameLeft, x, y, Graphics.TOP | Graphics.LEFT);
                    // Phase 2 overlays frameRight, aligned to the frame's right edge and clipped
                    // to the part right of clipWidth.
                    graphics.setClip(x + clipWidth, y, frameLeft.getWidth() - clipWidth, frameLeft.getHeight());
                    graphics.drawImage(frameRight, x + frameLeft.getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 3:
                    graphics.setClip(x, y, frameLeft.getWidth(), frameLeft.getHeight());
                    graphics.drawImage(frameLeft, x, y, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(frameRight, x + frameLeft.getWidth(), y, Graphics.TOP | Graphics.RIGHT);
                    break;
            }
            return;
        }
    }

    public final void update() {
        // Frames stay null until the first onItemSelected, so update does nothing before then.
        if (frameLeft == null || frameRight == null) {
            return;
        }
        switch (phase) {
            case 0:
                // Example with a 300-pixel left image and a 100-pixel right image: phase 0 goes
                // 240, 180, 120, 60 and moves on; phase 1 goes 120, 180, 240 and moves on since
                // 240 is not below 240; phase 2 steps to 180, which is not above 200, so phase 3
                // holds.
                clipWidth -= 60;
                if (clipWidth > 60) {
                    break;
                }
                ++phase;
                break;
            case 1:
                clipWidth += 60;
                if (clipWidth < frameLeft.getWidth() - 60) {
                    break;
                }
                ++phase;
                break;
            case 2:
                clipWidth -= 60;
                if (clipWidth > frameLeft.getWidth() - frameRight.getWidth()) {
                    break;
                }
                ++phase;
                break;
        }
    }
}

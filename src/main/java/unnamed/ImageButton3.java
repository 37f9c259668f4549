/*
 * Button that renders a localized label to an image once and acts on pointer or key input by
 * passing its kind to ActionHandler. The image is centred horizontally on x with its top at y, and
 * both painting and hit testing use that box. A pointer press or drag inside the box sets pressed
 * and plays a click. Release then dispatches the action wherever the release point is.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.lorratix.ActionHandler;

public final class ImageButton3 extends MenuScreen2 implements InputListener, KeyHandler {

    private byte kind;
    protected int x;
    protected int y;    // top-center

    private int width;
    protected int height;

    private boolean active;
    protected boolean pendingAction;
    protected boolean pressed;
    protected Image image;

    public ImageButton3(byte aKind, int aX, int aY){
        this.kind = aKind;
        this.x = aX;
        this.y = aY;
        
        this.active = true;

        // Label text, font path and colour are all looked up by kind, so kind must index each of
        // those GameConstants tables.
        image=BitmapText.renderImage(Language.getString(GameConstants.textIds[kind]), GameConstants.fontPaths[0][kind], GameConstants.fontColors[kind], optionY, x, y);
        width = image.getWidth();
        height = image.getHeight();

        this.setEnabled(true);
    }

    public final void paint(Graphics g) {
        
        g.setClip(x - (width >> 1), y, width, height);
        g.drawImage(image, x, y, Graphics.TOP | Graphics.HCENTER);
    }


    public final void pointerPressed(int aX, int aY) {
        if (active) {
            pressed = contains(aX, aY);
            if (pressed) {
                SoundPlayer.playSound("/sound/menu_click.mp3");
            }
        }
    }

    public final void pointerReleased(int aX, int aY) {
        if (active && pressed) {
            ActionHandler.dispatchAction(kind);
            pressed = false;
        }
    }

    public final void pointerDragged(int aX, int aY) {
        if (active && !pressed) {
            pressed = contains(aX, aY);
            if (pressed) {
                SoundPlayer.playSound("/sound/menu_click.mp3");
            }
        }
    }

    /**
     * Bounds are strict: with x 100 and width 50, only aX from 76 to 124 hits.
     */
    private boolean contains(int aX, int aY) {
        if (aX > x - (width >> 1) && aX < x + (width >> 1) && aY > y && aY < y + height) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }

    public final void handleKey(int aKey, int aFlags) {
        // The key action fires once and clears pendingAction, so a later key acts only after it is
        // set again.
        if (pendingAction && (aFlags & 0x1001) != 0) 
        {
            SoundPlayer.playSound("/sound/menu_click.mp3");
            ActionHandler.dispatchAction(kind);
            pendingAction = false;
        }
    }

    public final boolean isActive() {
        return active;
    }
    public final void releaseImage() {
        image = null;
    }
    
}

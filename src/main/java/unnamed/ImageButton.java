/*
 * Builds a fixed-position image button for ids 10, 11 and 12, choosing its rectangle and image by
 * id. It sends the id to ActionHandler.dispatchAction when a touch ends on it, or when a confirm
 * key arrives while pressed is set. At rest it draws a grey-tinted image; while hovered or pressed
 * it draws the untinted one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.lorratix.ActionHandler;

public final class ImageButton extends MenuScreen2 implements InputListener, KeyHandler {
 
    private int x;
    private int y;
    private int width;
    private int height;
    protected boolean active;
    public boolean pressed;
    private boolean hovered;
    private Image normalImage;
    private Image hoverImage;
    private byte buttonId;
    public int xOffset;

    public ImageButton(byte buttonId) {
        this.buttonId = buttonId;

        int[] rect = null;

        switch (buttonId) {
            case 10:
                rect = prevButtonRect;
                break;
            case 11:
                rect = playButtonRect;
                break;
            case 12:
                rect = nextButtonRect;
                break;
        }
        // rect is dereferenced without a check, so only the three ids above can be constructed.
        x = rect[0];
        y = rect[1];
        width = rect[2];
        height = rect[3];
        active = true;


        String resourcePath = null;
        switch (buttonId) {
            case 10:
                resourcePath = "/main_menu.png";
                break;

            case 11:
                resourcePath = "/replay_level.png";
                break;

            case 12:
                resourcePath = "/play.png";
                break;
        }
        
        normalImage = GraphicsUtils.loadTintedImage(resourcePath, 0xC5C5C5);
        hoverImage = GraphicsUtils.loadImage(resourcePath);        
        setEnabled(true);
    }

    public final void paint(Graphics g) {
        // xOffset shifts both the clip and the image so the button can slide with a panel; the
        // clip is not restored afterwards.
        g.setClip(x + xOffset, y, width, height);
        if (!hovered && !pressed) {
            g.drawImage(normalImage, x + xOffset, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(hoverImage, x + xOffset, y, Graphics.TOP | Graphics.LEFT);
        }        
    }
    
	public final void pointerPressed(int x2, int y2) {
        if (active) {
        	hovered = containsPoint(x2, y2);
        }
    }

    public final void pointerReleased(int x2, int y2) {
        if (active && hovered) {
            hovered = false;
            ActionHandler.dispatchAction(buttonId);
        }
    }

	public final void pointerDragged(int x2, int y2) {
		if (active) {
			hovered = containsPoint(x2, y2);
		}
	}
    
    /**
     * Hit testing uses x without xOffset and excludes the edge pixels.
     */
    private boolean containsPoint(int x2, int y2) {    	
    	if (x2 > x && x2 < x + width && y2 > y && y2 < y + height) {
    		return true;
    	} 
    	return false;
    }

    public final void handleKey(int keyMask, int keyCode) {
        // pressed is only ever set from outside this class; only while it is true do keyCode bits
        // 0x1001 dispatch.
        if (pressed && (keyCode & 0x1001) != 0) {
            ActionHandler.dispatchAction(buttonId);
        }
    }

    public final boolean isActive() {
        return active;
    }
}

/*
 * Caches one IconButton per icon id and sets up ids 13 and 14, each with its own position, images
 * and starting state. pointerReleased sends the id to ActionHandler.dispatchAction only if the
 * last press or drag ended inside the image. handleKey dispatches on fixed keyCode bits. enable
 * and disable choose which image paint draws and gate the pointer handlers.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.lorratix.ActionHandler;

public final class IconButton extends BaseMenuScreen implements KeyHandler {

	private static Hashtable cache = new Hashtable();
    private byte iconId;
    private boolean enabled;
    private boolean hovered;
    private Image enabledImage;
    private Image disabledImage;
    private int x;
    private int y;


    public static IconButton get(byte iconId) {
    	// Byte wrappers compare by value, so a fresh Byte finds the cached entry and every call
    	// with the same id returns the same object.
    	if(cache.containsKey(new Byte(iconId))) {
    		return (IconButton)cache.get(new Byte(iconId));
    	}

    	IconButton icon = new IconButton(iconId);
    	cache.put(new Byte(iconId), icon);        
        return icon;
    }
    
    private IconButton(byte iconId) {
        this.iconId = iconId;

        int[] rect = null;
        
        switch (iconId) {
            // Pause uses one image for both states and starts enabled; undo has a separate
            // inactive image and starts disabled until enable is called.
            case 13:
                rect = pauseRect;
                enabledImage = GraphicsUtils.loadImage("/pause.png");
                disabledImage = enabledImage; 
                enabled = true;
                break;
            case 14:
                rect = undoRect;
                enabledImage = GraphicsUtils.loadImage("/undo.png");
                disabledImage = GraphicsUtils.loadImage("/undo_inactive.png"); 
                enabled = false;
                break;
        }
        
        // Any other id leaves rect null, and x and y stay at 0.
        if (rect != null) {
            x = rect[0];
            y = rect[1];
        }
        setEnabled(true);
    }
    
    public final void paint(Graphics g) {
        // The caller's clip is saved before, and restored after, the local clip.
        GraphicsUtils.pushClip(g);
        
        Image image = enabled ? enabledImage : disabledImage;        
        g.setClip(x, y, image.getWidth(), image.getHeight());
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        
        GraphicsUtils.popClip(g);
    }

	public final void pointerPressed(int x2, int y2) {
        if (enabled) {
        	hovered = containsPoint(x2, y2);
        }
    }

    public final void pointerReleased(int x2, int y2) {
        if (enabled && hovered) {
            hovered = false;
            ActionHandler.dispatchAction(iconId);
        }
    }

    public final void pointerDragged(int x2, int y2) {
		if (enabled) {
			hovered = containsPoint(x2, y2);
		}
    }
    
    private boolean containsPoint(int x2, int y2) {
    	// The strict comparisons exclude the border pixels, and the size comes from enabledImage
    	// in both states.
    	if (x2 > x && x2 < x + enabledImage.getWidth() && y2 > y && y2 < y + enabledImage.getHeight()) {
    		return true;
    	} 
    	return false;
    }

    public final void handleKey(int keyMask, int keyCode) {
    	switch (iconId) {
    	case 14:
    		// These bits are tested on keyCode, not keyMask. enabled is not checked, so a key
    		// dispatches in either state.
    		if ((keyCode & 0x40) != 0 || (keyCode & 0x10000) != 0) {
    			ActionHandler.dispatchAction(iconId);
    		}
    		break;
    	case 13:
    		if ((keyCode & 0x20) != 0 || (keyCode & 0x80) != 0) {
    			ActionHandler.dispatchAction(iconId);
    		}
    		break;
    	}
    }       

    public final void enable() {
        enabled = true;
    }    

    public final void disable() {
        enabled = false;
    }

    public final boolean isActive() {
        return enabled;
    }
}

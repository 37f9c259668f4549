/*
 * Draws, in order, the frame border, a single ImageButton2, the pre-rendered level and goal text,
 * and an arrow. All of them are shifted by the same horizontal offset, read from WinTransition2 on
 * every paint. Keys and pointer events go only to the button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Level start panel that shows the level, its goal and an arrow, and moves sideways with
 * WinTransition2's offset.
 */
public final class InfoPanel extends MenuScreen2 implements InputListener, KeyHandler {

	private static InfoPanel instance;
    private ImageButton2 button = new ImageButton2((byte) 20);
    private Image levelImage;
    private Image goalImage;
    private Image arrowImage;
    /**
     * Returned by isActive; nothing in this class sets it.
     */
    public boolean active;

    public static InfoPanel getInstance() {
        if (instance == null) {
            instance = new InfoPanel();
        }
        return instance;
    }

    private InfoPanel() {
        button.pressed = true;
        arrowImage = GraphicsUtils.loadTintedImage("/info_arrow.png", 0xFFFFFF);
        setEnabled(true);
    }
    
    public final void setLevel(int level) { 
    	// setLevel and setGoal must both be called before paint, or the null image throws.
    	levelImage = BitmapText.renderImage(Language.getString(32) + level, "/fonts/middle.bmf", 0xFFFFFF, optionY, centerX, startButtonRect[1]);
    }

    public final void setGoal(int goal) {
    	// The goal text comes from string id 47 + goal, so goals map to consecutive ids.
    	goalImage = BitmapText.renderImage(Language.getString(47 + goal), "/fonts/middle.bmf", 0xFFFFFF, optionY, centerX, helpPanelRect[1]);
    }

    public final void paint(Graphics g) {
    	// Reading the offset on each frame keeps every element aligned while the transition moves
    	// it.
    	int offsetX = WinTransition2.getInstance().offset;
    	
		FrameBorder.getInstance().setBounds(iconSize, maxY, offsetX);
		FrameBorder.getInstance().paint(g);    	
		
		button.xOffset = offsetX;
		button.paint(g);
		
		// HCENTER anchors the image at its middle, so the clip's left edge is centerX minus half
		// the width. For example, centerX 120 and width 80 give a clip from x 80 to 160 before the
		// offset.
		g.setClip(centerX - (levelImage.getWidth() >> 1) + offsetX, startButtonRect[1], levelImage.getWidth(), levelImage.getHeight());
		g.drawImage(levelImage, centerX + offsetX, startButtonRect[1], Graphics.TOP|Graphics.HCENTER);
		g.setClip(centerX - (goalImage.getWidth() >> 1) + offsetX, helpPanelRect[1], goalImage.getWidth(), goalImage.getHeight());
		g.drawImage(goalImage, centerX + offsetX, helpPanelRect[1], Graphics.TOP|Graphics.HCENTER);
		
		g.setClip(listY + offsetX, listHeight, listGap, listItemHeight);
		// The clip box stays fixed while ToggleState's state moves the arrow vertically, so any
		// part outside the listGap by listItemHeight box is cut off.
		g.drawImage(arrowImage, listY + offsetX, listHeight + ToggleState.getInstance().state, Graphics.TOP|Graphics.LEFT);
	}

    public final void handleKey(int keyMask, int keyCode) {
        button.handleKey(keyMask, keyCode);
    }

    public final boolean isActive() {
        return active;
    }

	public final void pointerPressed(int x, int y) {
		button.pointerPressed(x, y);
	}

	public final void pointerReleased(int x, int y) {
		button.pointerReleased(x, y);
	}

	public final void pointerDragged(int x, int y) {
		button.pointerDragged(x, y);
	}
}

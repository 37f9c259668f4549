package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Singleton screen; every key event goes to each button in turn, while handleKey() moves a single
 * highlighted selection through them.
 */
public final class MenuScreen extends MenuScreen2 implements InputListener, KeyHandler {
	private static MenuScreen instance;
	private MenuButton[] items = new MenuButton[GameConstants.menuButtonIds.length];
	private int selectedIndex;
	private int level;
	private Image levelImage;
	public boolean active;
	public boolean dirty;

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	/**
	 * Creates one button per menu item, with none selected.
	 */
	private MenuScreen() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new MenuButton(GameConstants.menuButtonIds[i]);
		}
		// -1 means nothing is highlighted; the first up or down key then selects item 0 instead of
		// stepping away from it.
		selectedIndex = -1;
		setEnabled(true);
	}

	/**
	 * Sets the level.
	 * 
	 * @param level the new level
	 */
	public final void setLevel(final int level) {
		this.level = level;
		rebuildLevelImage();
	}

	private void rebuildLevelImage() {
		levelImage = BitmapText.renderImage(Language.getString(32) + level, "/fonts/middle.bmf", 0xFFFFFF,
				optionY, centerX, settingsPanelRect[1]);
	}

	public final void paint(Graphics g) {
		// Set dirty from outside to force the level text to be redrawn on the next paint without
		// calling setLevel.
		if (dirty) {
			dirty = false;
			rebuildLevelImage();
		}

		// Horizontal offset taken from WinBanner2, applied to the frame, the buttons and the level
		// image so they all move together.
		int txConv = WinBanner2.getInstance().offset;

		FrameBorder.getInstance().setBounds(aboutHeight, aboutY, txConv);
		FrameBorder.getInstance().paint(g);

		for (int i = 0; i < items.length; i++) {
			items[i].xOffset = txConv;
			items[i].paint(g);
		}
		// The clip is centred on centerX like the image itself, so half the width is subtracted to
		// get the left edge.
		if (levelImage != null) {
			g.setClip(centerX + txConv - (levelImage.getWidth() >> 1), settingsPanelRect[1], levelImage.getWidth(),
					levelImage.getHeight());
			g.drawImage(levelImage, centerX + txConv, settingsPanelRect[1], Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Moves the selection up or down, or passes the key on to the buttons.
	 * 
	 * @param keyCode the key code
	 * @param action the key action bits
	 */
	public final void handleKey(final int keyCode, final int action) {
		// Both directions wrap: stepping back from 0 goes to the last item, and stepping forward
		// from the last goes to 0 through the modulo.
		if ((action & 0x808) != 0) {
			// previous

			if (selectedIndex < 0) {
				selectedIndex = 0;
			} else {
				items[selectedIndex].pressed = false;
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = items.length - 1;
				}
			}
			items[selectedIndex].pressed = true;
		} else if ((action & 0x2010) != 0) {
			// next

			if (selectedIndex < 0) {
				selectedIndex = 0;
			} else {
				items[selectedIndex].pressed = false;
				selectedIndex++;
				selectedIndex = selectedIndex % items.length;
			}
			items[selectedIndex].pressed = true;
		} else {
			// Any key other than up or down is passed to every button, not only the selected one.
			for (int i = 0; i < items.length; i++) {
				items[i].handleKey(keyCode, action);
			}
		}
	}

	public final boolean isActive() {
		return active;
	}

	public final void pointerPressed(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			items[i].pointerPressed(x, y);
		}
	}

	public final void pointerReleased(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			items[i].pointerReleased(x, y);
		}
	}

	public final void pointerDragged(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			items[i].pointerDragged(x, y);
		}
	}

}

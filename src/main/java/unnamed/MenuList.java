/*
 * Singleton result menu built from one ImageButton per GameConstants menu kind, plus two rendered
 * text images: a title and, after a win, score, pieces and lines. Navigation keys move the
 * selection through items whose active flag is set, wrapping at either end. Other keys and all
 * pointer events go to every item. Painting shifts the frame, buttons and images by the
 * SlideTransition2 offset so the whole menu slides together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game menu screen.
 */
public final class MenuList extends MenuScreen2 implements InputListener, KeyHandler {

    /**
     * Singleton result menu. It highlights one item at a time and can hide items through their
     * active flag.
     */
    private static MenuList instance = null;

    /**
     * One entry per menu kind, in the order of GameConstants.menuKinds.
     */
    private ImageButton[] items = new ImageButton[GameConstants.menuKinds.length];
    /**
     * -1 means nothing is selected yet; the first navigation key then selects item 0.
     */
    private int selectedIndex;
    private Image firstImage;
    private Image secondImage;
    /**
     * Toggle screen activity.
     */
    public boolean active;

    public static MenuList getInstance(){
        if (instance==null) {
            instance = new MenuList();
        }
        return instance;
    }

    private MenuList() {
        for (int i = 0; i < items.length; i++) {
            items[i] = new ImageButton(GameConstants.menuKinds[i]);
        }
        selectedIndex = -1;
        this.setEnabled(true);
    }

    /**
     * Win selects item 2 and shows the stats text. Loss selects item 1 and hides item 2. The
     * earlier selection is cleared first, so only one item is pressed.
     */
    public final void showStats(final boolean aWin, final int aScore, final int aPieces, final int aLines) {
        firstImage = BitmapText.renderImage(Language.getString(aWin ? 24 : 21), "/fonts/middle.bmf", 0xA8FE64, optionY, centerX, highScoreRect[1]);
        if (selectedIndex >= 0) items[selectedIndex].pressed = false;
        if (aWin) {
            selectedIndex = 2;
            items[2].pressed = true;
            items[2].active = true;
            // Builds three lines, each a localized label, a space and a number, joined by newline
            // characters.
            StringBuffer buf = new StringBuffer();
            buf.append(Language.getString(27)).append(' ').append(aScore).append('\n');
            buf.append(Language.getString(28)).append(' ').append(aPieces).append('\n');
            buf.append(Language.getString(29)).append(' ').append(aLines);
            secondImage = BitmapText.renderImage(buf.toString(), "/fonts/middle.bmf", 0xFFFFFF, optionY, centerX, statsRect[1]);
        } else {
            selectedIndex = 1;
            items[1].pressed = true;
            items[2].active = false;
            secondImage = null;
        }
    }

    public final void paint(Graphics g) {
        // Read once per paint so every part of the menu uses the same slide offset in this frame.
        final int offset = SlideTransition2.getInstance().offset;

        FrameBorder.getInstance().setBounds(optionsHeight, optionsY, offset);
        FrameBorder.getInstance().paint(g);

        for (int i = 0; i < items.length; i++) {
            items[i].xOffset = offset;
            if (items[i].active) {
                items[i].paint(g);
            }
        }
        if (firstImage != null) {

            int width = firstImage.getWidth();
            int height = firstImage.getHeight();
            // Both the clip and the drawing add offset, so the image moves with the frame; its box
            // is centred on centerX using half its width.
            g.setClip(centerX - (width >> 1) + offset, highScoreRect[1], width, height);
            g.drawImage(firstImage, centerX + offset, highScoreRect[1], Graphics.TOP | Graphics.HCENTER);
        }
        if (secondImage != null) {

            int width = secondImage.getWidth();
            int height = secondImage.getHeight();
            g.setClip(centerX - (width >> 1) + offset, statsRect[1], width, height);
            g.drawImage(secondImage, centerX + offset, statsRect[1], Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void handleKey(int aKey, int aFlags) {
        if ((aFlags & 0x808) != 0) {
            // From no selection, either direction selects item 0 without checking its active flag.
            if (selectedIndex < 0) {
                selectedIndex = 0;
            } else {
                items[selectedIndex].pressed = false;
                // Steps backward, wrapping from 0 to the last item, until an active item is found.
                // With three items, item 0 selected and item 2 inactive, it lands on 1.
                do {
                    selectedIndex--;
                    selectedIndex = selectedIndex < 0 ? items.length - 1 : selectedIndex;
                } while (!items[selectedIndex].active);
            }
            items[selectedIndex].pressed = true;
        } else if ((aFlags & 0x2010) != 0) {
            if (selectedIndex < 0) {
                selectedIndex = 0;
            } else {
                items[selectedIndex].pressed = false;
                // Steps forward with wraparound by modulo, skipping inactive items the same way.
                do {
                    selectedIndex = (selectedIndex + 1) % items.length;
                } while (!items[selectedIndex].active);
            }
            items[selectedIndex].pressed = true;
        } else {
            for (int i = 0; i < items.length; i++) {
                items[i].handleKey(aKey, aFlags);
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final void pointerPressed(int aX, int aY) {
        for (int i = 0; i < items.length; i++) {
            items[i].pointerPressed(aX, aY);
        }
    }

    public final void pointerReleased(int aX, int aY) {
        for (int i = 0; i < items.length; i++) {
            items[i].pointerReleased(aX, aY);
        }
    }

    public final void pointerDragged(int aX, int aY) {
        for (int i = 0; i < items.length; i++) {
            items[i].pointerDragged(aX, aY);
        }
    }
}

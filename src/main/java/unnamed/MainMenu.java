/*
 * Singleton menu screen that builds its buttons from the shared menu codes and rectangles and
 * shows a rendered title text. It moves a keyboard highlight between the buttons whose active flag
 * is set. Callers chain setCommand and handleCommand to choose which of two buttons is active and
 * which text the title shows, and nothing is painted until such a call has rendered a title.
 * Drawing follows SlideTransition's horizontal offset. WidgetGroup routes input to this screen
 * only while its active flag, which SlideTransition toggles, is true.
 */
package unnamed;

import app.lorratix.LorratixMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends MenuScreen2 implements InputListener, KeyHandler {

    private static MainMenu instance;

    private MenuButton2[] items;

    private MenuButton2 firstItem;
    private MenuButton2 secondItem;
    /**
     * -1 means no button is highlighted yet; the first navigation press highlights button 0
     * without moving.
     */
    private int selectedIndex;

    private Image unusedImage;
    private Image titleImage;

    private int command;
    public boolean active;

    ////////////////////////////////////////////////////////////////////

    public static MainMenu getInstance() {
        if (instance == null)
            instance = new MainMenu();
        return instance;
    }

    private MainMenu() {
        super();

        // menuCodes and buttonRects are indexed together, so buttonRects needs at least as many
        // entries as menuCodes.
        items = new MenuButton2[menuCodes.length];

        for (int i = 0; i < items.length; i++) {
            this.items[i] = new MenuButton2(menuCodes[i], buttonRects[i]);
            // handleCommand dereferences both captured buttons, so menuCodes must contain both 33
            // and 34.
            switch (menuCodes[i]) {
                case 33:
                    firstItem = items[i];
                    break;
                case 34:
                    secondItem = items[i];
                    break;
            }
        }

        selectedIndex = -1;

        setEnabled(true);
    }

    public final MainMenu setCommand(int command) {
        this.command = command;
        // Returns the singleton so that calls can be chained, as in
        // MainMenu.getInstance().setCommand(1).handleCommand(0).
        return instance;
    }

    public final MainMenu handleCommand(int code) {
        final StringBuffer sb = new StringBuffer();

        // code chooses which of the two buttons is active, and command chooses the title text. A
        // command other than 0 or 1 changes only the active flags and keeps the previous title.
        if (code == 0) {
            secondItem.active = false;
            firstItem.active = true;

            switch (this.command) {
                case 0:
                    // When soundEnabled is set, both buttons become disabled and inactive. The
                    // title then holds string 113 followed by the vendor, name and version lines.
                    if (MenuScreen2.soundEnabled) {
                        secondItem.setEnabled(false);
                        firstItem.setEnabled(false);

                        secondItem.active = false;
                        firstItem.active = false;

                        sb.append(Language.getString(113))
                                .append("\n\n")
                                .append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Vendor"))
                                .append("\n")
                                .append("Sample Studio")
                                .append("\n\n")
                                .append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Name"))
                                .append("\n\n")
                                .append(Language.getString(112))
                                .append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Version"));
                        this.renderTitle(sb.toString(), true);
                    }
                    else {
                        secondItem.setEnabled(true);
                        firstItem.setEnabled(true);
                        this.renderTitle(Language.getString(113), true);
                    }
                    break;
                case 1:
                    secondItem.setEnabled(true);
                    firstItem.setEnabled(true);
                    this.renderTitle(Language.getString(115), true);
                    break;
            }
        }
        else {
            secondItem.active = true;
            firstItem.active = false;

            switch (this.command) {
                case 0:
                    sb.append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Vendor"))
                        .append("\n")
                        .append("Sample Studio")
                        .append("\n\n")
                        .append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Name"))
                        .append("\n\n")
                        .append(Language.getString(112))
                        .append(LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Version"));
                    this.renderTitle(sb.toString(), true);
                    break;
                case 1:
                    sb.append(Language.getString(116))
                            .append("\n\n")
                            .append(Language.getString(95));
                    this.renderTitle(sb.toString(), true);
                    break;
            }
        }
        return instance;
    }

    private void renderTitle(final String text, final boolean printable) {
        unusedImage = null;
        // The text is rendered once into an image here, so paint only draws that image; changing
        // the title needs another handleCommand call.
        titleImage = BitmapText.renderImage(text, "/fonts/small.bmf", 0xffffff, MenuScreen2.optionY, MenuScreen2.centerX, MenuScreen2.menuRect[1]);
    }

    public final void paint(Graphics g) {
        if (titleImage == null)
            return;

        // Everything is shifted by the slide offset, so the border, the buttons and the title move
        // in and out together with the transition.
        final int offsetX = SlideTransition.getInstance().offset;

        FrameBorder.getInstance().setBounds(MenuScreen2.labelOffset, MenuScreen2.footerX, offsetX);
        FrameBorder.getInstance().paint(g);

        // paint labels
        for (int i = 0; i < items.length; i++) {
            items[i].xOffset = offsetX;
            items[i].paint(g);
        }

        // The clip covers exactly the title image, centered on centerX. Anchor 17 is Graphics.TOP
        // | Graphics.HCENTER, which matches that box.
        g.setClip(MenuScreen2.centerX - (titleImage.getWidth() >> 1) + offsetX, MenuScreen2.menuRect[1], titleImage.getWidth(), titleImage.getHeight());
        g.drawImage(titleImage, MenuScreen2.centerX + offsetX, MenuScreen2.menuRect[1], 17);
    }

    public final void handleKey(int button, int singleButton) {
        // Flags 8 and 2048 move the highlight back and flags 16 and 8192 move it forward. Both
        // directions wrap at the ends and skip inactive buttons; for example, with three buttons,
        // moving back from 0 lands on 2.
        if ((singleButton & 0x808) != 0) {
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            else {
                items[selectedIndex].highlighted = false;
                // Skips buttons with active false; if all are false this loop never ends.
                do {
                    --selectedIndex;
                    selectedIndex = selectedIndex < 0 ? items.length - 1 : selectedIndex;
                }
                while (!items[selectedIndex].active);
            }
            items[selectedIndex].highlighted = true;
            return;
        }
        else if ((singleButton & 0x2010) != 0) {
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            else {
                items[selectedIndex].highlighted = false;
                do {
                    selectedIndex = (selectedIndex + 1) % items.length;
                }
                while (!items[selectedIndex].active);
            }
            items[selectedIndex].highlighted = true;
            return;
        }

        // Any other key is passed to every button.
        for (int i = 0; i < items.length; i++) {
            items[i].handleKey(button, singleButton);
        }
    }

	public final boolean isActive() {
		return this.active;
	}

	public final void pointerPressed(int x, int y) {
	    // Pointer events reach every button, whatever its highlight or active flag.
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

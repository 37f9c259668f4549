/*
 * Singleton options screen holding one OptionItem per option code. Setting dirty makes the next
 * paint release and rebuild every item, keeping the highlight on the type 16 item if that item was
 * highlighted. The repeating key flags move a highlight between active items. All other keys and
 * all pointer events go to every item.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class OptionsScreen extends MenuScreen2 implements InputListener, KeyHandler {

    private static OptionsScreen instance;
    
    private Vector items;

    private int selectedIndex;
	public boolean dirty;
	public boolean active;

    private OptionsScreen() {
        buildItems(false);

        setEnabled(true);
    }

    public static OptionsScreen getInstance() {
        if (instance == null)
            instance = new OptionsScreen();
        return instance;
    }

    private void buildItems(boolean persist) {
        items = new Vector();

        // The overlay image is a static shared by all items, and it is loaded again on every
        // rebuild.
        OptionItem.overlayImage = GraphicsUtils.loadTintedImage("/options_no_sound.png", 0x00FF0000);

        for (int i = 0; i < optionCodes.length; i++) {
            final OptionItem item = new OptionItem(optionCodes[i], i, menuButtonRects[i]);

            items.addElement(item);

            // Only the item with code 16 gets its highlight back; any other highlight is lost when
            // the items are rebuilt.
            if (persist && optionCodes[i] == 16)
                item.highlighted = true;
        }
    }

    public final void paint(Graphics g) {
        if (dirty) {
            dirty = false;

            boolean backHighlighted = false;

            // The scan is bounded by optionCodes.length, which matches items.size because
            // buildItems adds one item per code.
            for (int i = 0; i < optionCodes.length; i++) {
                final OptionItem item = (OptionItem)items.elementAt(i);
                if (item.type == 16 && item.highlighted) {
                    backHighlighted = true;
                    break;
                }
            }

            if (items != null) {
                final Enumeration e = items.elements();
                while (e.hasMoreElements()) {
                    final OptionItem item = (OptionItem)e.nextElement();
                    item.release();
                }
                items.removeAllElements();
            }

            buildItems(backHighlighted);
        }

        // The horizontal offset here comes from WinBanner, not from SlideTransition.
        final int offsetX = WinBanner.getInstance().slideOffset;

        FrameBorder.getInstance().setBounds(labelOffset, footerX, offsetX);
        FrameBorder.getInstance().paint(g);

        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final OptionItem item = (OptionItem)e.nextElement();
            item.paint(g);
        }
    }

    public final void handleKey(int button, int singleButton) {
        // This reads button, the repeating flags, so a held key keeps moving the highlight after
        // the repeat delay. Flags 2 and 512 step back and flags 4 and 32768 step forward, wrapping
        // at the ends and skipping inactive items. If the current item is not highlighted, the
        // first press only highlights it.
        if ((button & 0x202) != 0 || (button & 0x8004) != 0) {
                OptionItem item = ((OptionItem)items.elementAt(selectedIndex));
                if (item.highlighted) {
                    item.highlighted = false;
                    do {
                        if ((button & 0x202) != 0)
                            selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : items.size() - 1;
                        else if ((button & 0x8004) != 0)
                            selectedIndex = selectedIndex < items.size() - 1 ? selectedIndex + 1 : 0;
                    }
                    while (!((OptionItem)items.elementAt(selectedIndex)).isActive());

                    item = ((OptionItem)items.elementAt(selectedIndex));
                }
                item.highlighted = true;
                return;
        }

        // Any other key reaches every item.
        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final OptionItem item = (OptionItem)e.nextElement();
            item.handleKey(button, singleButton);
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final void pointerPressed(int x, int y) {
        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final OptionItem item = (OptionItem)e.nextElement();
            item.pointerPressed(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final OptionItem item = (OptionItem)e.nextElement();
            item.pointerReleased(x, y);
        }
    }

    public final void pointerDragged(int x, int y) {
        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final OptionItem item = (OptionItem)e.nextElement();
            item.pointerDragged(x, y);
        }
    }
}

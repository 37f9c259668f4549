/*
 * Keeps one singleton row of MenuButton3 objects, built once from GameConstants.languageActions,
 * and forwards paint and pointer events to every button. Key focus is a single index. The two
 * direction masks clear the current highlight, step the index with wraparound past inactive
 * buttons, and highlight the new button. Every other key goes to all buttons.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Row of language buttons, one per GameConstants.languageActions entry, with key focus moving around
 * in a loop.
 */
public final class ButtonGroup extends MenuScreen2 implements InputListener, KeyHandler {
 
     private static ButtonGroup instance;
    private Vector items;
    /**
     * Index of the focused button; it starts at 0 and stays within 0..items.size()-1 because both
     * stepping loops wrap at the ends.
     */
    private int selectedIndex;
    private boolean active;
     
    public static ButtonGroup getInstance() {
        if (instance == null)
            instance = new ButtonGroup();
        
        return instance;
    }
     
    private ButtonGroup() {
        items = new Vector();

        // Button i takes its x from subButtonX[i], so subButtonX needs at least as many entries as
        // languageActions.
        for (int i = 0; i < GameConstants.languageActions.length; i++) {
            MenuButton3 button = new MenuButton3(GameConstants.languageActions[i], i, subButtonX[i]);
            items.addElement(button);
        }
        setEnabled(true);
        active = true;
    }
    
    public final void paint(Graphics g) {
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            MenuButton3 obj = (MenuButton3)e.nextElement();
            obj.paint(g);
        }
    }

    public final void handleKey(int keyMask, int keyCode) {
        // Mask bits 0x202 move focus backward. If the current button is not yet highlighted, the
        // first press only highlights it and leaves selectedIndex unchanged.
        if ((keyMask & 0x202) != 0) {
            MenuButton3 selectedButton = (MenuButton3)items.elementAt(selectedIndex);
            if (selectedButton.highlighted) {
                selectedButton.highlighted = false;
                // Steps back with wraparound until a button reports isActive. For example, with
                // two buttons at index 0, one step lands on index 1. The loop ends only on an
                // active button.
                do {
                    if (selectedIndex > 0)
                        selectedIndex--;
                    else
                        selectedIndex = items.size() - 1;
                } while (!((MenuButton3)items.elementAt(selectedIndex)).isActive());
                selectedButton = (MenuButton3)items.elementAt(selectedIndex);
            }
            selectedButton.highlighted = true;
            return;
        } else if ((keyMask & 0x8004) != 0) {
            MenuButton3 selectedButton = (MenuButton3)items.elementAt(selectedIndex);
            if (selectedButton.highlighted) {
                selectedButton.highlighted = false;
                do {
                    if (selectedIndex < items.size() - 1)
                        selectedIndex++;
                    else
                        selectedIndex = 0;
                } while (!((MenuButton3)items.elementAt(selectedIndex)).isActive());
                selectedButton = (MenuButton3)items.elementAt(selectedIndex);
            }
            selectedButton.highlighted = true;
            return;
        }

        // Any other key reaches every button, not just the focused one, so each MenuButton3
        // decides for itself whether to react.
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            MenuButton3 item = (MenuButton3)e.nextElement();
            item.handleKey(keyMask, keyCode);
        }
    }

    public final void pointerPressed(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            MenuButton3 item = (MenuButton3)e.nextElement();
            item.pointerPressed(x, y);
            // Highlight follows each button's own pressed flag, so a tap moves the visual focus to
            // the touched button and clears it on the others; selectedIndex is not updated here.
            if (item.pressed)
            	item.highlighted = true;
            else
            	item.highlighted = false;
        }
    }

    public final void pointerReleased(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            MenuButton3 item = (MenuButton3)e.nextElement();
            item.pointerReleased(x, y);
        }    	
    }

	public final void pointerDragged(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            MenuButton3 item = (MenuButton3)e.nextElement();
            item.pointerDragged(x, y);
        }
	}

    public final boolean isActive() {
        return active;
    }
}

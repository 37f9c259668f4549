/*
 * Holds a list of ImageButton3 items and turns keys and touches into focus changes and selection
 * callbacks. paint draws only items that are visible Drawables, while the input handlers cast
 * every item to ImageButton3. Direction keys move a single pendingAction flag around the list with
 * wraparound and report it through onItemSelected. A flag dropping from true to false triggers
 * onSelectionChanged.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemContainer extends MenuScreen2 implements InputListener, KeyHandler {

    /**
     * Never assigned in this class; it must be filled before paint or any handler runs.
     */
    protected Vector items;
    private int selectedIndex;
     
    /**
     * Stays null until getSelectionListener is first called. Every handler checks for null, so no
     * callbacks happen before then.
     */
    private SelectionListener selectionListener = null;

    public boolean active;
    
    public ItemContainer() {
        setEnabled(true);
    }

    public final SelectionListener getSelectionListener() {
        if(selectionListener == null) {
            selectionListener = new SelectionFrame();
        }
        return selectionListener;
    }
    
    public void paint(Graphics g) {
    	
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            Object obj = e.nextElement();
            if (obj instanceof Drawable && ((Drawable)obj).isVisible())
                ((Drawable)obj).paint(g);
        }
    }

    public final void handleKey(int keyMask, int keyCode) {
        // Bits 0x202 move focus backward; a first press on an unflagged button only flags it in
        // place.
        if ((keyMask & 0x202) != 0) {
            ImageButton3 selectedButton = (ImageButton3)items.elementAt(selectedIndex);
            if (selectedButton.pendingAction) {
            	selectedButton.pendingAction = false;
                // Wraps from index 0 to the last item and stops only on an item whose isActive is
                // true.
                do {
                    if (selectedIndex > 0)
                        selectedIndex--;
                    else
                        selectedIndex = items.size() - 1;
                } while (!((ImageButton3)items.elementAt(selectedIndex)).isActive());
                selectedButton = (ImageButton3)items.elementAt(selectedIndex);
            }
            selectedButton.pendingAction = true;
            if (selectionListener != null)
                selectionListener.onItemSelected(selectedButton);
        } else if ((keyMask & 0x8004) != 0) {
            ImageButton3 selectedButton = (ImageButton3)items.elementAt(selectedIndex);
            if (selectedButton.pendingAction) {
                selectedButton.pendingAction = false;
                do {
                    if (selectedIndex < items.size() - 1)
                        selectedIndex++;
                    else
                        selectedIndex = 0;
                } while (!((ImageButton3)items.elementAt(selectedIndex)).isActive());
                selectedButton = (ImageButton3)items.elementAt(selectedIndex);
            }
            selectedButton.pendingAction = true;
            if (selectionListener != null)
                selectionListener.onItemSelected(selectedButton);
        } else {
            for (Enumeration e = items.elements(); e.hasMoreElements();) {
                ImageButton3 item = (ImageButton3)e.nextElement();
                boolean wasPressed = item.pendingAction;
                item.handleKey(keyMask, keyCode);
                // Notifies once for each button whose flag was cleared by its own key handling.
                if (wasPressed && !item.pendingAction && selectionListener != null)
                    selectionListener.onSelectionChanged();
            }
        }
    }
    
    public final void pointerPressed(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            ImageButton3 item = (ImageButton3)e.nextElement();
            item.pointerPressed(x, y);
            // Every item that reports pressed after this touch is passed to onItemSelected, one
            // call per item.
            if (item.pressed && selectionListener != null)
            	selectionListener.onItemSelected(item);
        }
    }

    public final void pointerReleased(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            ImageButton3 item = (ImageButton3)e.nextElement();
            boolean wasPressed = item.pressed;
            item.pointerReleased(x, y);
            // notify when the press on this button has ended
            if (wasPressed && !item.pressed && selectionListener != null)
                selectionListener.onSelectionChanged();
        }    	
    }

	public final void pointerDragged(int x, int y) {
    	for (Enumeration e = items.elements(); e.hasMoreElements();) {
            ImageButton3 item = (ImageButton3)e.nextElement();
            boolean wasPressed = item.pressed;
            item.pointerDragged(x, y);
            if (wasPressed && !item.pressed && selectionListener != null)
                selectionListener.onSelectionChanged();
        }
	}

    public final boolean isActive() {
        return active;
    }
}

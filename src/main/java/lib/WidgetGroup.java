/*
 * Container that paints, ticks and routes input to an ordered list of child objects, treating each
 * child according to the interfaces it implements. A static stack of modal objects, shared by all
 * groups, narrows input routing. While that stack is not empty, only the child that is the top of
 * the stack receives keys and pointer events, and only if it is active. Painting and frame ticks
 * ignore the modal stack.
 */
package lib;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Drawable;
import unnamed.InputListener;
import unnamed.KeyHandler;
import unnamed.MenuScreen2;
import unnamed.Restorable;
import unnamed.Updatable;

public final class WidgetGroup extends MenuScreen2 implements InputListener, KeyHandler, Restorable {

    /**
     * The stack is shared by all instances and replaced by every constructor, so creating a new
     * group drops any modals pushed before.
     */
    private static Stack modalStack;
    private int color = 0xffffff;

    /**
     * Insertion order is paint order, so later children draw over earlier ones. Children can be of
     * any type.
     */
    private Vector children;

    public WidgetGroup() {
        this(0xffffff);
    }

    private WidgetGroup(int aColor) {
        children = new Vector();
        modalStack = new Stack();
        setEnabled(true);
    }
    
    public final void addChild(Object aChild) {
        // The Vector accepts duplicates, so adding the same object twice makes it paint and
        // receive input twice.
        children.addElement(aChild);
    }
    
    public final void removeChild(Object aChild) {
    	// removeElement removes only the first occurrence of the child.
    	children.removeElement(aChild);
    }

    public static boolean hasModal() {
        return !modalStack.empty();
    }

    public static void pushModal(Object modal) {
        modalStack.push(modal);
    }

    public static void popModal() {
        try {
            // Popping an empty stack throws EmptyStackException, which is logged here rather than
            // passed on.
            modalStack.pop();
        }
        catch (Exception e) {
            System.out.println("Can't remove modal!");
            e.printStackTrace();
        }
    }

    public final void clearChildren() {
        children.removeAllElements();
        
        // force collection...
        System.gc();
    }

    public final void paint(Graphics g) {
        if (!isVisible())
            return;

        // clear
        g.setColor(color);
        // The clip is reset to the full screen first, so a clip left over from an earlier paint
        // cannot limit the background fill.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // paint children
        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            // Children that are not Drawable are skipped.
            if (o instanceof Drawable) {
                final Drawable child = (Drawable)o;
                if (child.isVisible())
                    child.paint(g);
            }
        }
    }

    public final void onFrame() {
        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            // Children that are also Updatable are excluded, so only the other Restorable children
            // are ticked, for example an ActionScheduler added to the group.
            if (o instanceof Restorable && !(o instanceof Updatable)) {
                final Restorable child = (Restorable)o;
                child.onFrame();
            }
        }
    }

    public final void handleKey(int button, int singleButton) {
        // single or modal case - activate only modal child
        final Object modal = modalStack.empty() ? null : modalStack.peek();

        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            // With no modal, every active KeyHandler child gets the key. With a modal, only the
            // child identical to it is tried and the search stops there, so a modal that is not a
            // child of this group receives no keys here and blocks key input for all the children.
            if (modal == null) {
                if (o instanceof KeyHandler) {
                    final KeyHandler child = (KeyHandler)o;
                    if (child.isActive())
                        child.handleKey(button, singleButton);
                }
            }
            else if (modal == o) {
                if (o instanceof KeyHandler) {
                    final KeyHandler child = (KeyHandler)o;
                    if (child.isActive())
                        child.handleKey(button, singleButton);
                }
                break;
            }
        }
    }
    
    public final void pointerPressed(int x, int y) {
        // single or modal case - activate only modal child
        final Object modal = modalStack.empty() ? null : modalStack.peek();

        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            // Routing follows the same rule as handleKey, and the two pointer handlers below
            // repeat it.
            if (modal == null) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerPressed(x, y);
                }
            }
            else if (modal == o) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerPressed(x, y);
                }
                break;
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        // single or modal case - activate only modal child
        final Object modal = modalStack.empty() ? null : modalStack.peek();

        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            if (modal == null) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerReleased(x, y);
                }
            }
            else if (modal == o) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerReleased(x, y);
                }
                break;
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        // single or modal case - activate only modal child
        final Object modal = modalStack.empty() ? null : modalStack.peek();

        final Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            final Object o = e.nextElement();
            if (modal == null) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerDragged(x, y);
                }
            }
            else if (modal == o) {
                if (o instanceof InputListener) {
                    final InputListener child = (InputListener)o;
                    if (child.isActive())
                        child.pointerDragged(x, y);
                }
                break;
            }
        }
    }

	/**
	 * The group always reports itself as active, so a parent that routes by isActive always
	 * reaches it.
	 */
	public final boolean isActive() {
		return true;
	}
}

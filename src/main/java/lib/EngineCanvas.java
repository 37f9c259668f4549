/*
 * Base canvas that runs the engine's frame loop on its own thread and turns device key and pointer
 * events into input for a root WidgetGroup. The event callbacks only record state under locks, and
 * the loop uses that state once per frame. It works out newly pressed and auto-repeated key flags,
 * forwards one pending pointer action and ticks the root, then repaints and waits for the repaint
 * to finish. Subclasses supply init, which must call setRoot, and handleCommand. The last canvas
 * constructed is the static instance used by getInstance and sendCommand.
 */
package lib;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class EngineCanvas extends Canvas implements Runnable {

    private static EngineCanvas instance;

    /**
     * These flags are written by stop and resume from other threads and read by the loop thread,
     * which is why they are volatile.
     */
    private static volatile boolean finished;
    protected static volatile boolean paused = false;

    protected byte state;
    private WidgetGroup root;

    private final Object lock = new Object();
    /**
     * Only one pending pointer event is held: 0 none, 1 pressed, 2 dragged, 3 released. A later
     * event that arrives before the next frame overwrites an earlier one.
     */
    private int pointerAction;
    private int pointerX;
    private int pointerY;

    // key handling
    private static int lastKeys = 0;
    /**
     * -999 means no key is held. keyPressed releases the previous key first and then assigns
     * keyState, so keyState carries at most one key flag at a time.
     */
    private static int lastKey = -999;

    /**
     * pressedKeys holds the flags that appeared this frame. repeatedKeys holds the same flags,
     * plus every held flag once the flags have been unchanged for longer than repeatDelay
     * milliseconds.
     */
    private static int pressedKeys = 0;
    private static int keyState = 0;
    private static int repeatedKeys = 0;

    private static long repeatDelay = 500;
    private static long lastChangeTime = 0;

    public static boolean keysDisabled;
    private boolean toggle;

    /////////////////////////////////////////////////////////////////////////

    public static EngineCanvas getInstance() {
        return instance;
    }

    public EngineCanvas() {
        // Key input stays ignored, both in keyPressed and in the loop, until something clears
        // keysDisabled.
        keysDisabled = true;

        instance = this;
    }

    /////////////////////////////////////////////////////////////////////////

    public void run() {
        finished = false;

        // init runs once before the first frame; root must be set by then, because the loop calls
        // it without a null check.
        init();

        while (!finished) {
            try {
                // determine newly pressed keys relative to lastKeys
                repeatedKeys = pressedKeys = keyState & (~lastKeys);

                // generate repeat
                if (lastKeys != keyState)
                    lastChangeTime = System.currentTimeMillis();
                else if (System.currentTimeMillis() - lastChangeTime > repeatDelay)
                    repeatedKeys = lastKeys;

                // This is stored only after both masks are computed, because they compare against
                // the previous frame's flags. Example: previous 4 and now 6 give pressedKeys 2. If
                // the flags stay at 6 for more than 500 ms, repeatedKeys becomes 6 on every frame.
                lastKeys = keyState;

                // clear the state of the last pressed key, under the lock that key events take
                synchronized (this) {
                    // Flag 64 comes only from code -7, which keyReleased ignores, so it is cleared
                    // here after one frame. It therefore reaches input as a single press and never
                    // repeats.
                    if (keyState == 64) {
                        if ((keyState & keyToFlag(lastKey)) != 0)
                            keyState &= ~keyToFlag(lastKey);
                        lastKey = -999;
                    }
                }

                // process key events
                if (!keysDisabled)
                    root.handleKey(repeatedKeys, pressedKeys);

                // process pointer events
                synchronized (lock) {
                    // A drag is forwarded only on every second frame that carries one, through the
                    // toggle. Presses and releases always go through.
                    switch (pointerAction) {
                        case 1:
                            root.pointerPressed(pointerX, pointerY);
                            break;
                        case 2:
                            toggle = !toggle;
                            if (toggle) break;
                            root.pointerDragged(pointerX, pointerY);
                            break;
                        case 3:
                            root.pointerReleased(pointerX, pointerY);
                            break;
                    }
                    // The action is reset so that the same event is not delivered again on the
                    // next frame.
                    pointerAction = 0;
                }

                // The root is ticked every frame, even while keys are disabled.
                root.onFrame();

                // update
                repaint();
                // This blocks until the pending paint has run, so each frame's paint finishes
                // before the next frame's input is handled.
                serviceRepaints();

                // While paused, the loop spins here with yield until resume clears the flag, and
                // no input is processed in the meantime.
                while (paused) {
                    Thread.yield();
                }
            }
            catch (Exception e) {
                // A failing frame is logged and the loop carries on with the next frame.
                e.printStackTrace();
            }
        }
        // This is reached only after stop, and it needs EngineMIDlet.theMIDlet to be set.
        EngineMIDlet.theMIDlet.destroyApp(true);
    }

    public final void start() {
        // When paused, start only clears the flag. Otherwise it shows the canvas full screen,
        // waits two seconds and then starts the loop thread.
        if (paused) {
            resume();
        }
        else {
            Display.getDisplay(EngineMIDlet.theMIDlet).setCurrent(this);

            setFullScreenMode(true);
            try {
                Thread.sleep(2000);
            }
            catch (InterruptedException e) { }

            (new Thread(this)).start();
        }
    }

    protected abstract void init();

    ///////////////////////////////////////////////////////////////////////////////////

    protected synchronized void keyPressed(int aKeyCode) {
        if (keysDisabled) {
            System.out.println("Keys disabled!");
            return;
        }
        
        // A new press while a key is held releases the old key first, so the flags of two keys are
        // never combined.
        if (lastKey != -999) {
            keyReleased(lastKey);
        }

        keyState = keyToFlag(aKeyCode);
        lastKey = aKeyCode;
    }

    protected synchronized void keyReleased(int aKeyCode) {
        // Code -7 is never released here; the frame loop clears its flag instead.
        if (aKeyCode == -7)
            return;

        if ((keyState & keyToFlag(aKeyCode)) != 0)
            keyState &= ~keyToFlag(aKeyCode);
        lastKey = -999;
    }

    // maps a device key code to its bit flag
    private static int keyToFlag(int keyCode) {
        // Codes not listed map to 0 and so never set a flag. Each group of three codes shares one
        // flag; for example, 48, 109 and 1100 all give 128.
        int key = 0;
        switch (keyCode) {
            case -7:
                key = 64;
                break;
            case -6:
                key = 32;
                break;
            case -5:
                key = 1;
                break;
            case -4:
                key = 16;
                break;
            case -3:
                key = 8;
                break;
            case -2:
                key = 4;
                break;
            case -1:
                key = 2;
                break;
            case 35:
            case 106:
            case 1086:
                key = 262144;
                break;
            case 42:
            case 117:
            case 1075:
                key = 131072;
                break;
            case 48:
            case 109:
            case 1100:
                key = 128;
                break;
            case 49:
            case 114:
            case 1082:
                key = 256;
                break;
            case 50:
            case 116:
            case 1077:
                key = 512;
                break;
            case 51:
            case 121:
            case 1085:
                key = 1024;
                break;
            case 52:
            case 102:
            case 1072:
                key = 2048;
                break;
            case 53:
            case 103:
            case 1087:
                key = 4096;
                break;
            case 54:
            case 104:
            case 1088:
                key = 8192;
                break;
            case 55:
            case 118:
            case 1084:
                key = 16384;
                break;
            case 56:
            case 98:
            case 1080:
                key = 32768;
                break;
            case 57:
            case 110:
            case 1090:
                key = 65536;
                break;
        }
        return key;
    }

    protected void pointerPressed(int aX, int aY) {
        // The pointer callbacks lock a separate object from the synchronized key methods, so key
        // events and pointer events never wait on each other.
        synchronized (lock) {
            pointerAction = 1;
            pointerX = aX;
            pointerY = aY;
        }
    }

    protected void pointerDragged(int aX, int aY) {
        synchronized (lock) {
            pointerAction = 2;
            pointerX = aX;
            pointerY = aY;
        }
    }

    protected void pointerReleased(int aX, int aY) {
        synchronized (lock) {
            pointerAction = 3;
            pointerX = aX;
            pointerY = aY;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////

    public void paint(Graphics g) {
        // paint can be requested before setRoot, hence the null check. Errors during painting are
        // logged rather than thrown.
        if (root != null) {
            try {
                root.paint(g);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before start, since the loop uses root without a null check.
     */
    protected final void setRoot(WidgetGroup aRootGroup) {
        root = aRootGroup;
    }

    public void resume() {
        EngineCanvas.paused = false;
    }

    public static void stop() {
        finished = true;
    }

    /////////////////////////////////////////////////////////////////////////

    public static void sendCommand(final byte command) {
        // This delegates to the most recently constructed canvas, so it fails if no canvas exists
        // yet.
        instance.handleCommand(command);
    }

    public abstract void handleCommand(final byte command);
}

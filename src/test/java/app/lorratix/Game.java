package app.lorratix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import lib.EngineCanvas;
import unnamed.Effects;
import unnamed.InfoPanel;
import unnamed.LevelPanel;
import unnamed.PreviewPanel;

/**
 * Starts the real MIDlet headless in MicroEmulator, once per JVM, and drives its canvas as the
 * user does: pointer and key events handed to the canvas, then a wait for the frame loop.
 */
public final class Game {
    /**
     * Read and set under the class lock, so a second caller waits until the first start has
     * finished, then returns at once.
     */
    private static boolean started;

    /** Starts the MIDlet and waits until the loader has built the scenes and left the splash. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        // The record store lives in memory, so each JVM begins as a first run, which the first-run
        // tests rely on. The system class loader gives the tests and the MIDlet the same static
        // fields.
        new Thread(() -> org.microemu.app.Headless.main(new String[] {
            "--appclassloader", "system", "--rms", "memory",
            "--propertiesjad", "target/lorratix.jad", "app.lorratix.LorratixMIDlet"})).start();
        // The canvas exists before loading ends; the dropped intro scene and a non-zero state mark
        // that the loader is done.
        waitFor(() -> EngineCanvas.getInstance() != null && GameScreen.getIntroScene() == null
                && state() != 0);
    }

    /** Starts the MIDlet and, on its first run, chooses English to reach the main menu. */
    public static void toMainMenu() {
        start();
        // On a first run the language choice is showing, and this point picks English.
        tap(120, 128);
        waitFor(() -> state() == 1);
    }

    /** From the level's intro, through whichever start panels come up, to a live board. */
    public static void passPanels() {
        waitFor(() -> InfoPanel.getInstance().isActive());
        tap(120, 125);
        // Up to two panels, preview and level, may come; a pass that finds the board already up
        // taps nothing.
        for (int i = 0; i < 2; i++) {
            waitFor(() -> PreviewPanel.getInstance().isActive() || LevelPanel.getInstance().isActive()
                    || Effects.getInstance().isActive());
            if (!Effects.getInstance().isActive()) tap(120, 231);
        }
        // Waiting for keys to be enabled keeps a test's first key from arriving while the board
        // ignores keys.
        waitFor(() -> Effects.getInstance().isActive() && !GameScreen.keysDisabled);
    }

    /** The scene command the canvas shows: 1 menus, 2 language choice, 4 a level. */
    public static int state() {
        // The field is a byte, so the boxed value is a Byte; a cast to Integer would throw.
        return (Byte) read(EngineCanvas.class, EngineCanvas.getInstance(), "state");
    }

    /**
     * Reads a field by name even when private; a null owner reads a static field. Any lookup
     * failure fails the test.
     */
    public static Object read(Class<?> type, Object owner, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void write(Class<?> type, Object owner, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Every wait fails after 40 seconds.
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(50);
        }
        // The extra 300 ms keeps the next step off the frame that made the condition true.
        sleep(300);
    }

    public static void tap(int x, int y) {
        canvas("pointerPressed", x, y);
        canvas("pointerReleased", x, y);
    }

    /** The canvas hands on every second drag event, and a piece moves one cell per event. */
    public static void drag(int fromX, int fromY, int toX, int toY) {
        canvas("pointerPressed", fromX, fromY);
        // All events go to the end point, so one drag moves a piece at most six cells.
        for (int i = 0; i < 12; i++) canvas("pointerDragged", toX, toY);
        canvas("pointerReleased", toX, toY);
    }

    /** A phone key: digits '0'..'9', -5 fire, -6 and -7 the left and right soft keys. */
    public static void key(int code) {
        canvas("keyPressed", code);
        canvas("keyReleased", code);
    }

    /** Calls one of the canvas' callbacks as the host does (hideNotify, showNotify, keyPressed...). */
    public static void canvas(String method, int... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = int.class;
                values[i] = args[i];
            }
            // Callbacks with no arguments are found on GameScreen, the rest on EngineCanvas;
            // getDeclaredMethod never searches superclasses.
            Class<?> type = args.length == 0 ? GameScreen.class : EngineCanvas.class;
            Method m = type.getDeclaredMethod(method, types);
            m.setAccessible(true);
            m.invoke(EngineCanvas.getInstance(), values);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Wait for the frame loop to take the event: a pointer action is cleared, a key is
        // seen pressed and then released.
        long end = System.currentTimeMillis() + 5000;
        // A pointer event waits for pointerAction to return to 0, a press for lastKeys to be
        // non-zero and a release for it to be 0. Other callbacks do not wait.
        while (!(method.startsWith("pointer")
                ? (Integer) read(EngineCanvas.class, EngineCanvas.getInstance(), "pointerAction") == 0
                : !method.startsWith("key")
                || ((Integer) read(EngineCanvas.class, null, "lastKeys") == 0) == method.equals("keyReleased"))) {
            // Each event gets 5 seconds, far less than waitFor's limit.
            if (System.currentTimeMillis() >= end) throw new AssertionError(method + " not taken");
            sleep(5);
        }
        sleep(20);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Full-screen singleton canvas that keeps a bounded list of log lines and draws them bottom-up in
 * colour, with key and touch scrolling. logInfo and logError tag each message with a type letter
 * and brackets, trim the oldest line at the limit and point selectedLine at the newest. paint
 * walks backward from selectedLine until it runs off the top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lib.EngineCanvas;
import lib.EngineMIDlet;

public final class DebugConsole extends Canvas {

    /**
     * Whether debug messages are shown
     */
    private static boolean enabled = true;

    /**
     * Number of lines kept
     */
    private static int MAX_LINES = 70;

    /**
     * The single instance
     */
    private static DebugConsole instance = null;

    /**
     * Console font
     */
    private static final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Line at which output starts
     */
    private static int selectedLine = -1;

    /**
     * Horizontal offset of the lines
     */
    private static int scrollX = 0;

    /**
     * Display width
     */
    private static int screenWidth;

    /**
     * Display height
     */
    private static int screenHeight;


    /**
     * Lines to show
     */
    private Vector lines;


    public static DebugConsole getInstance() {
        if (instance == null) {
            instance = new DebugConsole();
        }

        return instance;
    }

    private DebugConsole() {
        setFullScreenMode(true);
        lines = new Vector(MAX_LINES);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // This line is logged through the instance method, so the console always starts with one
        // line and selectedLine 0.
        logInfo("----Console_v1.7 Touch----");
    }

    private static String version = null;

    public final synchronized void paint(Graphics g) {
        // draw messages
        g.setClip(0, 0, screenWidth, screenHeight);
        int msgIndex = selectedLine;
        int lineY = screenHeight;
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        while (lineY > 0 && msgIndex >= 0) {
            String str = (String) lines.elementAt(msgIndex);

            // paint message
            char msgType = str.charAt(0);
            int color = 0xFFFFFF;
            if (msgType == 'E') {
                color = 0xFF0000;
            } else if (msgType == 'S') {
                color = 0x00FF00;
            }
            g.setColor(color);
            g.drawString(str.substring(1), 1 - scrollX, lineY, Graphics.LEFT | Graphics.BOTTOM);
            // Each older line sits one font height plus one pixel higher. With a 12-pixel font,
            // lines are 13 pixels apart; the loop stops once lineY reaches 0.
            lineY -= (font.getHeight() + 1);
            msgIndex--;
        }

        // draw version info
        g.setColor(0x000000);
        // The version is fetched on the first paint but only drawn from the next paint on. A
        // failed lookup leaves it null, so the lookup is retried and logged on every paint.
        if (version == null) {
            try {
                version = EngineMIDlet.theMIDlet.getAppProperty("MIDlet-Version");
            } catch (Throwable e) {
                logInfo("Exc: " + e);
            }
        } else {
        	g.setFont(font);
            g.drawString("v." + version, 1, 1, 0);
        }
    }

    private synchronized void logInfo(String s) {
        if (enabled) {
            removeOldestLine();
            System.out.println(s);
            lines.addElement("S[" + s + "]");
            selectedLine = (lines.size() - 1);
        }
    }

    public final synchronized void logError(String s) {
        if (enabled) {
            removeOldestLine();
            System.out.println(s);
            lines.addElement("E[" + s + "]");
            selectedLine = (lines.size() - 1);
        }
    }

    private void removeOldestLine() {
        if (lines.size() == MAX_LINES) {
            lines.removeElementAt(0);
        }
    }

	protected final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

    public final void keyPressed(int keyCode) {
        // There is no return here, so the key still goes through the switch below and the canvas
        // repaints.
        if (keyCode == KEY_STAR || keyCode == KEY_POUND) {
            EngineMIDlet.gameDisplay.setCurrent(EngineCanvas.getInstance());
        }

        switch (getGameAction(keyCode)) {
            case UP:
                if (selectedLine > 1) {
                    selectedLine--;
                }
                break;

            case DOWN:
                if (selectedLine < (lines.size() - 1)) {
                    selectedLine++;
                }
                break;

            case LEFT:
                if (scrollX > 0) {
                    // Moves a quarter of the screen width per press, for example 60 pixels on a
                    // 240-wide display. RIGHT adds the same step with no upper limit.
                    scrollX -= screenWidth >> 2;
                }
                break;

            case RIGHT:
                scrollX += screenWidth >> 2;
                break;

            default:
                // Unmapped keys log their key code, which also jumps the view to the newest line.
                logInfo(new Integer(keyCode).toString());
        }

        repaint();
    }
    
    protected final void pointerReleased(int x, int y) {
		// Touch zones map to keys. Within 100 pixels of the top or bottom sends 2 or 8, within 80
		// of the left or right sends 4 or 6, and the centre sends pound. The vertical bands are
		// tested first, so corners count as top or bottom.
		if (y < 100) {
			keyPressed(KEY_NUM2);
		} else if (y > screenHeight - 100) {
			keyPressed(KEY_NUM8);
		} else if (x < 80) {
			keyPressed(KEY_NUM4);
		} else if (x > screenWidth - 80) {
			keyPressed(KEY_NUM6);
		} else {
			keyPressed(KEY_POUND);
		}
		repaint();
	}

	protected final void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}
}

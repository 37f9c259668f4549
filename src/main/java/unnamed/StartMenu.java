package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen with a title and two label buttons.  Setting {@code needsRebuild} makes the next paint render
 * the title and the button labels again.
 */
public final class StartMenu extends MenuScreen2 implements InputListener, KeyHandler {
    private static StartMenu instance;

    private Image titleImage;
    /**
     * Here the highlighted flag of a LabelButton marks which of the two buttons is highlighted;
     * exactly one is set.
     */
    private LabelButton firstItem = new LabelButton((byte) 18, 0);
    private LabelButton secondItem = new LabelButton((byte) 19, 1);
    public boolean active;
    public boolean needsRebuild;

    public static StartMenu getInstance() {
        if (instance == null) {
            instance = new StartMenu();
        }
        return instance;
    }

    private StartMenu() {
        firstItem.highlighted = true;
        buildTitle();
        setEnabled(true);
    }

    public final void paint(Graphics graphics) {
        // The rebuild runs inside paint so new labels, e.g. after a language change, are rendered
        // before they are drawn.
        if (needsRebuild) {
            needsRebuild = false;
            titleImage = null;
            buildTitle();
            firstItem.relabel();
            secondItem.relabel();
        }

        int dx = ScreenState.getInstance().offset;

        FrameBorder.getInstance().setBounds(optionHeight, hintY, dx);
        FrameBorder.getInstance().paint(graphics);

        // Clip matches the title image so the slide offset dx moves both clip and image together.
        graphics.setClip(centerX + dx - (titleImage.getWidth() >> 1), hintHeight, titleImage.getWidth(), titleImage.getHeight());
        graphics.drawImage(titleImage, centerX + dx, hintHeight,
                Graphics.TOP | Graphics.HCENTER);

        firstItem.paint(graphics);
        secondItem.paint(graphics);
    }

    private void buildTitle() {
        titleImage = BitmapText.renderImage(Language.getString(16),
                "/fonts/middle.bmf", 0xffffff, optionY, centerX, hintHeight);
    }

    /**
     * Confirm keys go to both buttons; only the highlighted one reacts.
     */
    public final void handleKey(int keys, int pressedKeys) {
        if ((keys & 4097) != 0) {
            firstItem.handleKey(keys, pressedKeys);
            secondItem.handleKey(keys, pressedKeys);
        } else if (
                (pressedKeys & 2056) != 0
                        || (pressedKeys & 8208) != 0
                        || (pressedKeys & 514) != 0
                        || (pressedKeys & 32772) != 0) {
            // any of these keys moves the highlight to the other button
            if (secondItem.highlighted) {
                firstItem.highlighted = true;
                secondItem.highlighted = false;
            } else {
                firstItem.highlighted = false;
                secondItem.highlighted = true;
            }
        }
    }

    /**
     * Reports the active flag, which is set outside this class.
     */
    public final boolean isActive() {
        return active;
    }

    public final void pointerPressed(int x, int y) {
        firstItem.pointerPressed(x, y);
        secondItem.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        firstItem.pointerReleased(x, y);
        secondItem.pointerReleased(x, y);
    }

    public final void pointerDragged(int x, int y) {
        firstItem.pointerDragged(x, y);
        secondItem.pointerDragged(x, y);
    }
}

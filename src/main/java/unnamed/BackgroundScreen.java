/*
 * Lazily creates one shared background widget on the first getInstance call; the constructor hands
 * the image path to the ImageWidget base and enables it.
 */
package unnamed;

/**
 * Full-screen background image widget loaded from {@code /bg_3.png}.
 */
public final class BackgroundScreen extends lib.ImageWidget {
    private static BackgroundScreen instance;

    public static BackgroundScreen getInstance() {
        if (instance == null) {
            instance = new BackgroundScreen();
        }
        return instance;
    }

    private BackgroundScreen() {
        super("/bg_3.png");
        setEnabled(true);
    }
}

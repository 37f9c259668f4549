package unnamed;

/**
 * Base for UI elements that carry an on/off flag.
 */
public abstract class Switchable implements Drawable {
    private boolean enabled;

    /**
     * Returns the same flag that setEnabled writes.
     */
    public final boolean isVisible() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

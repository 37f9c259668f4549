/*
 * Abstract base tying MenuScreen2's shared layout fields to InputListener, with no members of its
 * own.
 */
package unnamed;

public abstract class BaseMenuScreen extends MenuScreen2 implements InputListener {
}

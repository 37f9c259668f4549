/*
 * Lazily created singleton whose update flips the public state between 0 and 1; any other value
 * turns into 0.
 */
package unnamed;

public final class ToggleState implements Updatable {
   public int state;
   private static ToggleState instance;

   public static ToggleState getInstance() {
      if (instance == null) {
         instance = new ToggleState();
      }

      return instance;
   }

   private ToggleState() {
   }

   public final void update() {
      this.state = this.state == 0 ? 1 : 0;
   }
}

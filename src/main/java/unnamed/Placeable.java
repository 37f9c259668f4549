/*
 * Adds a position and size kept in protected fields for subclasses to read; the setters only store
 * the values.
 */
package unnamed;

public abstract class Placeable extends Switchable {
   protected int x;
   protected int y;
   protected int height;
   protected int width;

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void setSize(int width, int height) {
      this.width = width;
      this.height = height;
   }
}

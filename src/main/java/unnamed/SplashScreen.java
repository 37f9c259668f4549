/*
 * Lazily created singleton that loads the logo through GraphicsUtils' image cache, centres it
 * horizontally using the canvas width read once at construction, and draws it at the top edge; the
 * instance enables itself when built.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.EngineCanvas;

public final class SplashScreen extends Switchable {
   private Image logoImage;
   private int logoX;
   private int logoY;
   private static SplashScreen instance;

   public static SplashScreen getInstance() {
      if (instance == null) {
         instance = new SplashScreen();
      }

      return instance;
   }

   private SplashScreen() {
      this.logoImage = GraphicsUtils.loadImage("/logo.png");
      this.logoX = (EngineCanvas.getInstance().getWidth() - this.logoImage.getWidth()) / 2;
      this.logoY = 0;
      this.setEnabled(true);
   }

   public final void paint(Graphics g) {
      g.drawImage(this.logoImage, this.logoX, 0, Graphics.TOP | Graphics.LEFT);
   }
}

package unnamed;

import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtils {
   // graphics helpers
   private static Stack clipStack = new Stack(); // clip stack
   private static Hashtable imageCache = new Hashtable(); // image cache (images loaded by loadImage)

   /**
    * Each push must be matched by a popClip on the same Graphics to restore the clip.
    */
   public static void pushClip(Graphics g) {
      // push the current clip onto the stack
      clipStack.push(new ClipState(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()));
   }

   /**
    * An unmatched pop is logged and leaves the current clip unchanged instead of throwing.
    */
   public static void popClip(Graphics g) {
      try {
         // pop a clip off the stack and make it current
         ClipState clipState = (ClipState)clipStack.pop();
         g.setClip(clipState.x, clipState.y, clipState.width, clipState.height);
      } catch (EmptyStackException e) {
         DebugConsole.getInstance().logError("GraphicalUtils> Can't pop clip: " + e);
      }

   }

   /**
    * Images are cached by path, so repeated loads return the same instance. A failed load returns
    * null and is not cached, so it is retried on the next call.
    */
   public static Image loadImage(String imagePath) {
      Image image = null;

      try {
         // look in the cache; if it is missing, load it and add it
         if (imageCache.containsKey(imagePath)) {
            image = (Image)imageCache.get(imagePath);
         } else {
            image = Image.createImage(imagePath);
            imageCache.put(imagePath, image);
         }

         return image;
      } catch (Throwable t) {
         DebugConsole.getInstance().logError("GraphicalUtils> Can't load image: " + imagePath);
         DebugConsole.getInstance().logError("Err message: " + t);
         return image;
      }
   }

   /**
    * Not cached: every call builds a new image.
    */
   public static Image loadTintedImage(String imagePath, int color) {
      Image image = null;

      try {
         // load the image and recolour every pixel, keeping its alpha
         Image source = Image.createImage(imagePath);
         int width = source.getWidth();
         int height = source.getHeight();
         int[] pixels = new int[width * height];
         source.getRGB(pixels, 0, width, 0, 0, width, height);

         for(int i = 0; i < pixels.length; ++i) {
            // Keeps each pixel's alpha and replaces RGB with color. The top byte of color is ORed
            // into alpha, so pass a plain 0xRRGGBB value.
            pixels[i] = (pixels[i] >> 24 & 255) << 24 | color;
         }

         image = Image.createRGBImage(pixels, width, height, true);
         return image;
      } catch (Throwable t) {
         DebugConsole.getInstance().logError("GraphicalUtils> Can't load color image: " + imagePath);
         DebugConsole.getInstance().logError("Err message: " + t);
         return image;
      }
   }

   /**
    * A clip rectangle saved by pushClip.
    */
   private static final class ClipState {
      final int x, y, width, height;

      ClipState(int x, int y, int width, int height) {
         this.x = x;
         this.y = y;
         this.width = width;
         this.height = height;
      }
   }
}

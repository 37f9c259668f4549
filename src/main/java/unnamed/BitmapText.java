/*
 * Lays out and draws text from one image strip holding every glyph side by side. The constructor
 * turns a sequence of glyph indices into per-character strip offsets and widths and measures each
 * line. wrapText can then re-break lines at the space glyph to fit a width. drawLines blits the
 * text glyph by glyph, moving down at each break marker, and the static render methods get a
 * layout from BitmapFont, wrap it and paint it centred over the shared background into a new
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapText {
   private Image image;
   private int[] charIndices;
   private short[] offsets;
   private int alignment;
   /**
    * Per-character draw width: 0 is skipped by drawLines, -2 is a hard line break and -3 is a
    * space that wrapText turned into a soft break.
    */
   private byte[] widths;
   /**
    * Widths indexed by glyph, kept so wrapText can restore a -3 marker to the real space width.
    */
   private byte[] glyphWidths;
   private int lineHeight;
   private int lineSpacing;
   private short[] lineWidths;
   private int lineCount;
   private int highlightIndex;
   private int maxWidth;
   private int totalHeight;

  /**
   * Index -1 leaves that character's width at 0 so it is never drawn, and -2 starts a new line;
   * lineWidths starts with room for 20 lines.
   */
  public BitmapText(Image image, int[] charIndices, short[] offsets, byte[] widths, int lineHeight, int spaceIndex, int alignment) {
      short currentLineWidth = 0;

      this.image = image;
      this.charIndices = charIndices;
      this.glyphWidths = widths;
      this.highlightIndex = spaceIndex;
      this.lineWidths = new short[20];
      this.lineSpacing = 1;
      this.offsets = new short[charIndices.length];
      this.widths = new byte[charIndices.length];

      short lineIndex = 0;
      short longestText = 0;
      for(int c = 0; c < charIndices.length; ++c) {
          int charIndex;
          if ((charIndex = charIndices[c]) != -1) {
              if (charIndex == -2) {
				  if (currentLineWidth > longestText) {
					  longestText = currentLineWidth;
				  }

                  this.lineWidths[lineIndex] = (short)currentLineWidth;
                  currentLineWidth = 0;
                  this.widths[c] = -2;
                  ++lineIndex;
                  if (lineIndex >= this.lineWidths.length) {
                      this.lineWidths = growArray(this.lineWidths, (byte)10);
                  }
              } else {
                  this.offsets[c] = offsets[charIndex];
                  byte currentWidth;
                  this.widths[c] = currentWidth = widths[charIndex];
                  currentLineWidth += currentWidth;
              }
          }
      }

      // The last line has no closing marker, so it is recorded here; with 3 lines of height 12 the
      // total height is 3 * 13 - 1 = 38, counting the starting line spacing of 1.
      this.lineWidths[lineIndex] = (short)currentLineWidth;
      if (currentLineWidth > longestText) {
          longestText = currentLineWidth;
      }
      this.lineCount = lineIndex + 1;
      this.totalHeight = this.lineCount * (lineHeight + 1) - 1;
      this.maxWidth = longestText;
      this.lineHeight = lineHeight;
   }

   public final void drawLines(int x, int y, Graphics g) {
      int clipX = g.getClipX();
      int minY = g.getClipY();
      int clipW = g.getClipWidth();
      int clipH = g.getClipHeight();
      int maxX = clipX + clipW;
      int originalX = x;
      int curLine = 0;
  	  // 8 and 1 are the Graphics.RIGHT and Graphics.HCENTER values; any other alignment draws each
  	  // line left-aligned starting at x.
  	  boolean rightAlign = alignment == 8;
  	  boolean center;
      if ((center = alignment == 1)) {
          x -= this.lineWidths[0] / 2;
      } else if (rightAlign) {
          x -= this.lineWidths[0];
      }

      for(int i = 0; i < this.offsets.length; ++i) {
          byte w;
          if ((w = this.widths[i]) != 0) {
              // Both -2 and -3 start the next line, recomputing its start from originalX and that
              // line's width: centred, originalX 60 with a 30-pixel line starts at 45.
              if (w < 0) {
              	  curLine++;
              	  if (center) {
              	      x = originalX - this.lineWidths[curLine] / 2;
              	  } else if (rightAlign) {
              	      x = originalX - this.lineWidths[curLine];
              	  } else {
              	      x = originalX;
              	  }

                  y += this.lineHeight + this.lineSpacing;
              } else {
                  // Glyphs starting at or beyond the clip's right edge are skipped without
                  // advancing x.
                  if (x < maxX) {
                      // Clipping to the glyph cell and drawing the whole strip shifted left by the
                      // glyph's offset shows only that glyph; the clip is restored after each
                      // glyph because clipRect intersects with the current clip.
                      g.clipRect(x, y, w, this.lineHeight);
                      int dx = x - this.offsets[i];
                      g.drawImage(this.image, dx, y, Graphics.TOP | Graphics.LEFT);
                      x += w;
                      g.setClip(clipX, minY, clipW, clipH);
                  }
              }
          }
      }

   }

   public final int getTotalHeight() {
      return this.totalHeight;
   }

   /**
    * A new call first turns -3 markers back into space widths, so re-wrapping starts from the hard
    * breaks only; the result is always centred.
    */
   public final void wrapText(int maxWidth, int x, int lineSpacing, int spaceSize) {
      this.alignment = 1;
      this.lineSpacing = lineSpacing;
      int lineIndex = 0;
      short currentLineWidth = 0;
      short maxLineWidth = 0;
      int lastSpaceIndex = -1;
      short lineWidthBeforeSpace = 0;
      int lineStartIndex = 0;

   	  byte charWidth;
   	  for(int id = 0; id < this.widths.length; ++id) {
         if ((charWidth = this.widths[id]) == -3) {
            this.widths[id] = charWidth = this.glyphWidths[this.charIndices[id]];
         } else {
            if (charWidth == -2) {
               this.lineWidths[lineIndex] = (short)currentLineWidth;
               if (currentLineWidth > maxLineWidth) {
                  maxLineWidth = currentLineWidth;
               }

               lineStartIndex = id + 1;
               ++lineIndex;
               if (lineIndex >= this.lineWidths.length) {
                  this.lineWidths = growArray(this.lineWidths, (byte)10);
               }

               currentLineWidth = 0;
               continue;
            }
         }

         if (this.charIndices[id] == this.highlightIndex) {
            lastSpaceIndex = id;
            lineWidthBeforeSpace = currentLineWidth;
         }

         if ((currentLineWidth += charWidth) > maxWidth && lastSpaceIndex > lineStartIndex) {
            this.widths[lastSpaceIndex] = -3;
            lineStartIndex = lastSpaceIndex + 1;
            this.lineWidths[lineIndex] = (short)lineWidthBeforeSpace;
            if (lineWidthBeforeSpace > maxLineWidth) {
               maxLineWidth = lineWidthBeforeSpace;
            }

            currentLineWidth -= (short)(lineWidthBeforeSpace + this.glyphWidths[this.highlightIndex]);
            ++lineIndex;
            if (lineIndex >= this.lineWidths.length) {
               this.lineWidths = growArray(this.lineWidths, (byte)10);
            }
         }

         // after the first processed character the limit becomes x
         maxWidth = x;
      }

      this.lineWidths[lineIndex] = (short)currentLineWidth;
      if (currentLineWidth > maxLineWidth) {
         maxLineWidth = currentLineWidth;
      }

      this.lineCount = lineIndex + 1;
      this.maxWidth = maxLineWidth;
      this.totalHeight = this.lineCount * (this.lineHeight + lineSpacing) - lineSpacing;
   }

   private static short[] growArray(short[] array, byte growAmount) {
      short[] newArr = new short[array.length + 10];
      System.arraycopy(array, 0, newArr, 0, array.length);
      return newArr;
   }

   public BitmapText() {
   }

   /**
    * The image is as wide as the widest wrapped line and as tall as the text; the shared
    * background is painted into it at an offset from originX and originY, then moved back to 0,0
    * so its later painting is unshifted, and the text is drawn centred at half the width.
    */
   public static Image renderImage(String text, String fontTag, int textColor, int maxWidth, int originX, int originY) {
       BitmapFont bitmapFont = BitmapFont.getFont(fontTag, textColor, true);
       BitmapText bitmapText = bitmapFont.layoutText(text);
       bitmapText.wrapText(maxWidth, maxWidth, 1, 1);
       maxWidth = bitmapText.maxWidth;
       Image image = Image.createImage(maxWidth, bitmapText.totalHeight);
       {
    	   BackgroundScreen bgs = BackgroundScreen.getInstance();
    	   bgs.setPosition(-originX + (maxWidth >> 1), -originY);
    	   bgs.paint(image.getGraphics());
    	   bgs.setPosition(0, 0);
       }
       bitmapText.drawLines(maxWidth >> 1, 0, image.getGraphics());
       return image;
   }
   public static Image renderImageAligned(String text, String fontTag, int textColor, int maxWidth, int minHeight, int originX, int originY) {
       BitmapFont bitmapFont = BitmapFont.getFont(fontTag, textColor, true);
       BitmapText bitmapText = bitmapFont.layoutText(text);
       bitmapText.wrapText(maxWidth, maxWidth, 1, 1);
       maxWidth = bitmapText.maxWidth;
       int totalHeight = bitmapText.totalHeight;
       // Half the spare height: minHeight 50 with text 30 high gives 10, which shifts the
       // background up by 10 more.
       minHeight = (minHeight - totalHeight) >> 1;
       Image image = Image.createImage(maxWidth, totalHeight);
       {
    	   BackgroundScreen bgs = BackgroundScreen.getInstance();
    	   bgs.setPosition(-originX + (maxWidth >> 1), -originY - minHeight);
    	   bgs.paint(image.getGraphics());
    	   bgs.setPosition(0, 0);
       }
       bitmapText.drawLines(maxWidth >> 1, 0, image.getGraphics());
       return image;
   }
}

/*
 * Loads a bitmap font resource and keeps one font object per resource path, then turns strings
 * into glyph indices into a single strip image. The resource holds a case flag, a UTF charset
 * string, one width byte per charset character and then the image. The widths are summed into each
 * glyph's horizontal offset in the strip. getFont creates and caches a font and recolours its
 * strip when the requested colour differs. layoutText loads lazily if no image is present and
 * hands the image, indices, offsets and widths to BitmapText.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Bitmap font catalog and loader.
 */
public final class BitmapFont {

    /**
     * Shared by every getFont call and keyed by resource path, so two calls with the same path get
     * the same object and share its colour.
     */
    private static Hashtable cache = new Hashtable();
    private String path;
    private Image glyphImage;
    private boolean caseSensitive;
    private byte[] charWidths;
    private short[] charOffsets;
    private String charset;
    private int lineHeight;
    private int spaceIndex;

    /**
     * Starts as opaque white, and getFont compares the requested colour with this exact int, so
     * asking for 0xFFFFFF differs from it and triggers a recolour.
     */
    private int color = 0xFFFFFFFF;

    private BitmapFont(String resource, boolean preload) {
        path = resource;
        if (preload) {
            load();
        }
        System.out.println("Creating bitmap font " + resource);
    }

    private void load() {
        InputStream is = null;
        DataInputStream dis = null;
        try {
            is = getClass().getResourceAsStream(path);
            if (is != null){
                dis = new DataInputStream(is);

                caseSensitive = dis.readBoolean();
                charset = dis.readUTF();
                spaceIndex = charset.indexOf(' ');
                
                int charCount = charset.length();
                charWidths = new byte[charCount];
                charOffsets = new short[charCount];
                short offset = 0;
                // Offsets are running sums of the widths: widths 3, 5, 4 give offsets 0, 3, 8.
                for (int idx = 0; idx < charCount; idx++) {
                    charWidths[idx] = dis.readByte();
                    charOffsets[idx] = offset;
                    offset += charWidths[idx];
                }
                // The image is decoded from the rest of the same stream, right after the width
                // bytes.
                glyphImage = Image.createImage(is);
                
                lineHeight = glyphImage.getHeight();
                path = null;
            }
        } catch (IOException ex) {
            System.out.println("Unable to load bitmap-font [" + path + "]" + ex);
        } finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) {
                    System.out.println("Unable to close bitmap-font stream" + e);
                }
            }
            if (dis != null) {
                try { dis.close(); } catch (IOException e) {
                    System.out.println("BitMapFont: Unable to close DataInputStream" + e);
                }
            }
        }
    }

    public final BitmapText layoutText(String text) {
        if (glyphImage == null) {
            load();
            if (glyphImage == null) {
                return null;
            }
        }
        // Case-insensitive fonts look up the lower-cased text in the charset.
        if (!caseSensitive) {
            text = text.toLowerCase();
        }
        // Each entry is a charset index, -2 for a newline, or -1 for a character missing from the
        // charset; for charset "ab " the text "b\nz" gives 1, -2, -1.
        int srcIndices[] = new int[text.length()];
        for (int i = srcIndices.length - 1; i >= 0; i--) {
            char ch;
            if ((ch = text.charAt(i)) == '\n') {
                // Marks a line break
                srcIndices[i] = -2;
            } else {
                srcIndices[i] = charset.indexOf(ch);
            }
        }
        return new BitmapText(glyphImage, srcIndices, charOffsets, charWidths, lineHeight, spaceIndex, 1);
    }

    public final static BitmapFont getFont(String path, int color, boolean refresh) {
        final String key = path;
        BitmapFont font = (BitmapFont) cache.get(key);
        if (font == null) {
            font = new BitmapFont(key, true);
            cache.put(key, font);
        }
        BitmapFont result = font;
        if (font.color != color) {
            int width= font.glyphImage.getWidth();
            int height= font.glyphImage.getHeight();
            int[] data= new int[width * height];
            font.glyphImage.getRGB(data, 0, width, 0, 0, width, height);
            for (int k= 0; k< data.length; k++) {
                // Keeps each pixel's alpha byte and replaces its colour bits: pixel 0x80123456
                // with colour 0xA8FE64 becomes 0x80A8FE64.
                data[k]= color | (((data[k] >> 24) & 0xFF) << 24);
            }
            // The recoloured strip replaces the cached font's image, so every holder of this font
            // sees the new colour.
            font.glyphImage= Image.createRGBImage(data, width, height, true);
            font.color= color;
        }
        return result;
    }

}

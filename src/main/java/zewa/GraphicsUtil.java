/*
 * Static drawing helpers shared by the screens: shadowed word-wrapped text, small wedge-shaped
 * scroll arrows, fills, a pulsing gray and image loading. Text drawing relies on state set
 * beforehand, the font and line height from setFont and the shadow color from setTextColor, which
 * persist until changed. Line breaks live in the static lineStarts and lineEnds arrays, so
 * drawWrappedText is not reentrant and holds at most 100 wrapped lines.
 */
package zewa;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
    // Privates
    private static Font font = null;
    private static int lineHeight = 0;
    private static final Random random = new Random(System.currentTimeMillis());
    private static int textColor = 0;

    private static int lineCount;
    private static int[] lineStarts = new int[100];
    private static int[] lineEnds = new int[100];
    
    public static void setTextColor(int color) {
    	textColor = color;
    }

    /**
     * Draws a 90 degree wedge of an ellipse inside a 10 by 10 box at (x, y) as a scroll arrow:
     * corner 0 puts the apex at the top edge, 1 at the bottom, 2 at the left and 3 at the right.
     * It is drawn in black, then in the caller's color one pixel up and left as a drop shadow; the
     * clip ends reset to the full screen.
     */
    public static void drawArcCorner(Graphics g, int x, int y, int w, int h, int corner) {    	
        final int pcolor = g.getColor();
        g.setColor(0);
        g.setClip(x, y, 10, 10); 
    	
        int x0 = x;
        int y0 = y;
        int angle = 225 - (corner & 1) * 180;
        if (corner < 2) {
            x0 += 5;
            if (corner == 1) {
            	y0 += 9;
            }
            h = 20;
        } else {
           	angle += 90;
            y0 += 5;
        	if (corner == 3) {
        		x0 += 9; 
        	}
        	w = 20;
        }
        g.fillArc(x0 - w, y0 - h, w << 1, h << 1, angle, 90);
        g.setColor(pcolor);
        g.setClip(x - 1, y - 1, g.getClipWidth(), g.getClipHeight());
        g.fillArc(x0 - w - 1, y0 - h - 1, w << 1, h << 1, angle, 90);
        g.setClip(0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight());
    }

    public static int drawColoredText(Graphics g, String text, int x, int y, int xmax, int ymax, int skip, boolean cut, int style, int color) { 
    	g.setColor(color);
        return drawWrappedText(g, text, 50, y, xmax, ymax, 0, false, Graphics.TOP | Graphics.LEFT);
    }
    
    public static int drawWrappedText(Graphics g, String text, int x, int y, int xmax, int ymax, int skip, boolean cut, int style) {
    	if (font == null) return 0;
    	g.setClip(0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight());
    	lineCount = 0;
    	int i = 0;
        lineStarts[0] = lineEnds[0] = 0;
    	final int len = text.length();
        int linew = 0;
        // With skip 0 or more, scanning stops once the lines after skip pass ymax, so later text
        // is never measured; a negative skip scans all of it.
        while (i < len && (((lineCount - skip) * lineHeight <= ymax) || (skip < 0))) {
        	final char ch = text.charAt(i);
            int cw = font.charWidth(ch);
            // lineEnds marks the last character before the latest space or newline; 0 means no
            // break point yet.
            if (ch == ' ' || ch == '\n') {
            	lineEnds[lineCount] = i - 1;
            }
            if (ch == '\n') {
            	cw = xmax + 1;
            }
            // With no break point the word is split before the current character; otherwise
            // scanning rewinds to just past the space and measures from there again. continue
            // leaves i unadvanced, so the overflowing character starts the new line.
            if (linew + cw > xmax) {
            	if (lineEnds[lineCount] == 0) {
            		// nincs tordelesi pont a sorban, a szo kozepen tordelunk
            		lineEnds[lineCount] = i - 1;
            		lineCount++;
            		lineStarts[lineCount] = i;
            		lineEnds[lineCount] = 0;
            	} else {
	                lineCount++;
	                lineStarts[lineCount] = lineEnds[lineCount - 1] + 2;        	
	        		i = lineStarts[lineCount];
	        		lineEnds[lineCount] = 0;
            	}
                linew = 0;
                continue;
            }
            linew += cw;
            i++;
        }
        if (i > lineStarts[lineCount]) {
        	lineEnds[lineCount] = i - 1;
            lineCount++;
        } 
        // A negative skip counts from the end: skip -2 with 10 lines becomes 8, the last two.
        if (skip < 0) {
        	skip += lineCount;
        }
        
        if ((lineCount - skip) * lineHeight > ymax) {
        	if (cut) {
        		return 0;
        	}
        	lineCount = skip + ymax / lineHeight;
            linew = -1;
        }
        for (i = skip; i < lineCount; i++) {
            int c = g.getColor();
            g.setColor(textColor);
            // Each line is drawn in textColor one pixel down-right as a shadow, then in the
            // caller's color.
            g.drawString(text.substring(lineStarts[i], lineEnds[i] + 1), x + 1, y + 1 + lineHeight * (i - skip), style);
            g.setColor(c);
            g.drawString(text.substring(lineStarts[i], lineEnds[i] + 1), x, y + lineHeight * (i - skip), style);
        }
        return linew == -1 ? - (lineCount - skip) * lineHeight : (lineCount - skip) * lineHeight;
    }
    
    public static void setFont(Graphics g, Font f, boolean flagSmallMode) {
        if (f == null) return;
        g.setFont(f);
        font = f;
        lineHeight = f.getHeight();
    }

    public static void fillScreen(Graphics g, int x, int y, int xmax, int ymax, int color) {
    	g.setClip(0, 0, xmax, ymax);        
        g.setColor(color);
        g.fillRect(0, 0, xmax, ymax);
    }
    
    public static void drawFilledImage(Graphics g, Image img, int x, int y, int color, int anchor) {
		g.setClip(0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight());
	    g.setColor(color); 
	    g.fillRect(0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight());
        g.drawImage(img, x, y, anchor);
	}

    public static void drawImageAtLeft(Graphics g, Image img, int x, int y, int anchor) {
    	g.setClip(5, y, img.getWidth(), img.getHeight()); 
    	g.drawImage(img, 5, y, Graphics.TOP | Graphics.LEFT);        	
    }
    
    public static void setBlinkColor(Graphics g) {
    	// The term runs from -8 to 7, so gray cycles over 16 frames; frame 4 gives 4 * 0x1F1F1F =
    	// 0x7C7C7C.
    	final int color = Math.abs((SceneManager.frameCount & 15) - 8) * 0x1F1F1F;
    	g.setColor(color);
	}

    public static Image loadImage(String filename) {
        try {
            return Image.createImage(filename);
        } catch (IOException e) {
            System.out.println("Image not loaded: " + filename);
            return null;
        }
    }

}

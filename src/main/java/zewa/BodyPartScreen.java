/*
 * Shows the title and a scrollable description for the selected body part over a background image,
 * with two soft key labels at the bottom. The body part indexes two parallel blocks of texts:
 * titles from 2 and descriptions from 14. paint records in overflow whether the description was
 * cut off, and update reads that value from the previous frame to decide whether scrolling down is
 * allowed.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class BodyPartScreen extends Screen {

    private CachedImage background = ImageCache.load(ZewaApp.getImagePath() + "bg.png");

    private int overflow;
    private int scrollOffset;
    
	public BodyPartScreen(String[] texts) {
		super((short) 2, texts);
	}    

	public final void paint(Graphics g) {
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0);
        GraphicsUtil.drawFilledImage(g, background.getImage(), ZewaApp.getScreenWidth() / 2, 0, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER);
        // title
        GraphicsUtil.setFont(g, ZewaApp.largeFont, false);
        g.setColor(0x312E85);
        GraphicsUtil.setTextColor(0x312E85);
        GraphicsUtil.drawWrappedText(g, texts[2 + ZewaApp.getBodyPart()], ZewaApp.getScreenWidth() / 2, 8, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.HCENTER);
        GraphicsUtil.setTextColor(0);
        // details
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0xA4B0C6);
        // The box starts one small line plus 30 px below the top and is screen height minus 20,
        // two line heights and 30 tall; a 320 px screen with a 16 px font gives 238 px, 14 lines.
        // scrollOffset is the count of wrapped lines skipped, and a negative result means more
        // lines follow.
        overflow = GraphicsUtil.drawWrappedText(g, texts[14 + ZewaApp.getBodyPart()], ZewaApp.getScreenWidth() / 2, 30 + ZewaApp.smallFont.getHeight(), ZewaApp.getScreenWidth() - 40, ZewaApp.getScreenHeight() - 20 - 2 * ZewaApp.smallFont.getHeight() - 30, scrollOffset, false, Graphics.TOP | Graphics.HCENTER);
        GraphicsUtil.setBlinkColor(g);
        // Corner 1 is the wedge with its apex at the bottom edge, shown while text continues
        // below; corner 0 beside it shows while lines are scrolled off the top.
        if (overflow < 0) {
        	GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2 - 10, ZewaApp.getScreenHeight() - 20 - ZewaApp.smallFont.getHeight(), 10, 10, 1);
        }
        if (scrollOffset > 0) {
        	GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight() - 20 - ZewaApp.smallFont.getHeight(), 10, 10, 0);
        }
        
        // footer: left and right soft key labels
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0x312E85);
        GraphicsUtil.drawWrappedText(g, texts[11], 10, ZewaApp.getScreenHeight() - ZewaApp.smallFont.getHeight() - 5, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.LEFT);
        g.setColor(0x312E85);
        GraphicsUtil.drawWrappedText(g, texts[12], ZewaApp.getScreenWidth() - 10, ZewaApp.getScreenHeight() - ZewaApp.smallFont.getHeight() - 5, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.RIGHT);
	}
	
    public final void update(byte[] key) {
        if (key[0] > 3 && scrollOffset > 0) {
            scrollOffset--;
        }
        // Since overflow comes from the last paint, scrolling down stops once the remaining lines
        // fit.
        if (key[1] > 3 && overflow < 0) {
            scrollOffset++;
        }
        if (key[5] > 3) {
        	SceneManager.switchScene(1);
        }
        if (key[6] > 3) {
        	SceneManager.switchScene(3);
        }
    }
    
	public final void start() {
		this.scrollOffset = 0;
	}
}

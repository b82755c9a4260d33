/*
 * Shows one fixed scrollable text with a title and a back label over the background image, lowered
 * 14 px on platform 2. As on the body part screen, paint stores in overflow whether the text was
 * cut off and update uses it from the previous frame to allow scrolling down; either key 5 or key
 * 6 returns to scene 1.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class ScrollTextScreen extends Screen {
    private CachedImage background = ImageCache.load(ZewaApp.getImagePath() + "bg.png");
    private int overflow;
    private int scrollOffset;

	public ScrollTextScreen(String[] texts) {
		super((short) 4, texts);
	}
	
	public final void paint(Graphics g) {
		int yStart = (ZewaApp.getPlatform() == 2 ? 14 : 0);
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0);
        GraphicsUtil.drawFilledImage(g, background.getImage(), ZewaApp.getScreenWidth() / 2, yStart, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER);
        // title
        g.setColor(0x312E85);
        GraphicsUtil.setTextColor(0x312E85);
        // No setFont precedes the title, so it uses whichever font was set last, and its shadow
        // shares the title color.
        GraphicsUtil.drawWrappedText(g, texts[9], ZewaApp.getScreenWidth() / 2, 8, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.HCENTER);
        // content
        GraphicsUtil.setTextColor(0);
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0xA4B0C6);
        overflow = GraphicsUtil.drawWrappedText(g, texts[13], ZewaApp.getScreenWidth() / 2, 30 + ZewaApp.smallFont.getHeight(), ZewaApp.getScreenWidth() - 40, ZewaApp.getScreenHeight() - 20 - 2 * ZewaApp.smallFont.getHeight() - 30, scrollOffset, false, Graphics.TOP | Graphics.HCENTER);
        GraphicsUtil.setBlinkColor(g);
        if (overflow < 0) {
        	GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2 - 10, ZewaApp.getScreenHeight() - 20 - ZewaApp.smallFont.getHeight(), 10, 10, 1);
        }
        if (scrollOffset > 0) {
        	GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight() - 20 - ZewaApp.smallFont.getHeight(), 10, 10, 0);
        }
        // footer
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0x312E85);
        GraphicsUtil.setTextColor(0x312E85);
        GraphicsUtil.drawWrappedText(g, texts[11], 10, ZewaApp.getScreenHeight() - ZewaApp.smallFont.getHeight() - 5, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.LEFT);
        GraphicsUtil.setTextColor(0);
	}
	
    public final void update(byte[] key) {
        if (key[0] > 3 && scrollOffset > 0) {
            scrollOffset--;
        }
        if (key[1] > 3 && overflow < 0) {
            scrollOffset++;
        }
        if (key[5] > 3 || key[6] > 3) {
            SceneManager.switchScene(1);
        }
    }
    
	public final void start() {
		// Each entry starts at the top of the text.
		this.scrollOffset = 0;
	}
}

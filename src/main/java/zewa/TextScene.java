/*
 * Scrollable text page: a heading, a body text box shifted by scrollOffset, up and down arrows,
 * and a footer over the menu background. Each paint stores drawWrappedText's return value in
 * overflow. update then uses that value from the previous frame to decide whether scrolling down
 * is allowed. Either soft key returns to the menu.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class TextScene extends Screen {
    private int overflow;
    private int scrollOffset;
    /**
     * This is the same path as the menu background, so ImageCache returns the same shared image.
     */
    private CachedImage background = ImageCache.load(ZewaApp.getImagePath() + "bg.png");

    public TextScene(String[] texts) {
        super((short) 7, texts);
    }

    @Override
    public final void update(byte[] keyStates) {

        // Up scrolls only while the offset is above 0, so it never goes negative.
        if (keyStates[0] > 3 && scrollOffset > 0) {
            scrollOffset--;
        }
        // Down scrolls only while the last paint returned a negative overflow, which is also the
        // condition for drawing the down arrow.
        if (keyStates[1] > 3 && overflow < 0) {
            scrollOffset++;
        }
        if (keyStates[5] > 3 || keyStates[6] > 3) {
            SceneManager.switchScene(1);
        }
    }

    @Override
    public final void paint(Graphics g) {

        int yStart = 0;
        // Platform 2, set when the platform property contains "j2me", moves the background 14
        // pixels down.
        if (ZewaApp.getPlatform() == 2) {
            yStart = 14;
        }

        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(),
                ZewaApp.getScreenHeight(), 0);

        GraphicsUtil.drawFilledImage(g, this.background.getImage(),
                ZewaApp.getScreenWidth() / 2, yStart, 0xffffff,
                Graphics.HCENTER | Graphics.TOP);

        g.setColor(0x312e85);
        GraphicsUtil.setTextColor(0x312e85);
        GraphicsUtil.drawWrappedText(g, texts[33],
                ZewaApp.getScreenWidth() / 2, 8, ZewaApp.getScreenWidth(),
                ZewaApp.getScreenHeight(), 0, true, Graphics.HCENTER
                        | Graphics.TOP);
        GraphicsUtil.setTextColor(0x000000);

        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0xa4b0c6);
        // The box is 40 pixels narrower than the screen and starts below the heading. For example,
        // a height of 320 and a 16-pixel font give a box 320 - 20 - 32 - 30 = 238 high, starting
        // at y 46.
        overflow = GraphicsUtil.drawWrappedText(g, texts[34],
                ZewaApp.getScreenWidth() / 2,
                30 + ZewaApp.smallFont.getHeight(),
                ZewaApp.getScreenWidth() - 40, ZewaApp.getScreenHeight() - 20
                        - 2 * ZewaApp.smallFont.getHeight() - 30, scrollOffset,
                false, Graphics.HCENTER | Graphics.TOP);
        
        GraphicsUtil.setBlinkColor(g);
        if (overflow < 0) {
            GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2 - 10,
                    ZewaApp.getScreenHeight()
                            - ZewaApp.smallFont.getHeight() - 20, 10, 10, 1);
        }
        // The up arrow shows only once the text has been scrolled; the two arrows sit side by side
        // at the screen's center.
        if (scrollOffset > 0) {
            GraphicsUtil.drawArcCorner(g, ZewaApp.getScreenWidth() / 2,
                    ZewaApp.getScreenHeight()
                            - ZewaApp.smallFont.getHeight() - 20, 10, 10, 0);
        }
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0x312e85);
        GraphicsUtil.setTextColor(0x312e85);
        GraphicsUtil.drawWrappedText(g, texts[11],
        		10, ZewaApp.getScreenHeight()
        				- ZewaApp.smallFont.getHeight() - 5,
                ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(),
                0, true, Graphics.TOP | Graphics.LEFT);
        GraphicsUtil.setTextColor(0x000000);
    }

    @Override
    public final void start() {
        // Each visit starts at the top of the text.
        scrollOffset = 0;
    }

  
}

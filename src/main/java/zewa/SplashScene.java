/*
 * Shows a splash image on white for 66 frames after it starts, about 3 s at 45 ms per frame, then
 * frees the image and opens the menu (scene 1).
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class SplashScene extends Screen {
    private CachedImage splashImage;
    private int startTick;

    public SplashScene(String[] texts) {
        super((short) 6, texts);
        this.splashImage = ImageCache.load(ZewaApp.getImagePath() + "splash.png");
    }

    @Override
    public final void update(byte[] keyStates) {
    }

    @Override
    public final void paint(Graphics g) {
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(),
                ZewaApp.getScreenHeight(), 0xffffff);
        GraphicsUtil.drawFilledImage(g, this.splashImage.getImage(),
                ZewaApp.getScreenWidth() / 2, 0, 0xffffff, Graphics.HCENTER
                        | Graphics.TOP);
        if (SceneManager.frameCount >= this.startTick + 66) {
            // Eviction frees the cache slot, and the scene's own reference is cleared too, so
            // nothing here keeps the image.
            ImageCache.evict(this.splashImage);
            this.splashImage = null;
            SceneManager.switchScene(1);
        }
    }

    @Override
    public final void start() {
        // Records the starting frame because frameCount is global; the 66-frame delay counts from
        // here.
        this.startTick = SceneManager.frameCount;
    }

    @Override
    public final void stop() {
        System.out.println("release logo");
    }

}

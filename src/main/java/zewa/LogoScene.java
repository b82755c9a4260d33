/*
 * Plays a sound and shows a timed sequence of four captions on black, keyed to the global frame
 * counter, then hands over to the splash scene. It ignores input, so the sequence cannot be
 * skipped.
 */
package zewa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class LogoScene extends Screen {
    private static AudioPlayer logoMusic = null;

    public LogoScene(String[] texts) {
        super((short) 0, texts);
    }

    @Override
    public final void update(byte[] keyStates) {
    }

    @Override
    public final void paint(Graphics g) {
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(),
                ZewaApp.getScreenHeight(), 0);

        // Timing uses SceneManager.frameCount, which is never reset, so these thresholds count
        // frames since painting began, not since this scene started.
        if (SceneManager.frameCount < 77) {
            GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
            g.setColor(0xffffff);
            GraphicsUtil.drawWrappedText(g, texts[31],
                    ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight()
                            / 2, ZewaApp.getScreenWidth(), ZewaApp
                            .getScreenHeight(), 0, true, Graphics.HCENTER
                            | Graphics.TOP);
        }

        // Frames 0 to 76 show texts[31], 77 to 121 show texts[10], 122 to 165 show texts[0], and
        // frame 166 onward shows texts[1].
        if (SceneManager.frameCount >= 77 && SceneManager.frameCount <= 121) {
            GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
            g.setColor(0xffffff);
            GraphicsUtil.drawWrappedText(g, texts[10],
                    ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight()
                            / 2, ZewaApp.getScreenWidth(), ZewaApp
                            .getScreenHeight(), 0, true, Graphics.HCENTER
                            | Graphics.TOP);
        }

        if (SceneManager.frameCount > 121 && SceneManager.frameCount <= 165) {
            GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
            g.setColor(0xffffff);
            GraphicsUtil.drawWrappedText(g, texts[0],
                    ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight()
                            / 2, ZewaApp.getScreenWidth(), ZewaApp
                            .getScreenHeight(), 0, true, Graphics.HCENTER
                            | Graphics.TOP);
        }
        if (SceneManager.frameCount > 165) {
            GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
            g.setColor(0xffffff);
            GraphicsUtil.drawWrappedText(g, texts[1],
                    ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight()
                            / 2, ZewaApp.getScreenWidth(), ZewaApp
                            .getScreenHeight(), 0, true, Graphics.HCENTER
                            | Graphics.TOP);
        }

        // At 45 ms per frame, frame 209 arrives after about 9.4 s at the earliest. The caption is
        // still drawn on this frame, and the splash paints from the next one.
        if (SceneManager.frameCount >= 209) {
            SceneManager.switchScene(6);
            ZewaApp.logMemory();
        }

    }

    @Override
    public final void start() {
        // A new player is created each time the scene starts; stop() only drops the reference to
        // it.
        logoMusic = new AudioPlayer(ZewaApp.getAudioPath() + "effect_5.mp3");
        if (logoMusic != null) {
            try {
                logoMusic.player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void stop() {
        System.out.println("release logo");
        // The reference is cleared before System.gc() so the player is no longer reachable from
        // this class.
        logoMusic = null;
        System.gc();
    }
}

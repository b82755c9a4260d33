/*
 * Full-screen canvas that runs the frame loop. Each pass advances the key states, hands them to
 * the current scene, paints that scene and sleeps to keep a steady frame time. The loop runs on
 * its own thread until stop() clears the shared flag, then ends the MIDlet.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

final class GameCanvas extends BaseCanvas implements Runnable {
    private static boolean running;

    public static void stop() {
        running = false;
    }

    public GameCanvas() {
        this.setFullScreenMode(true);
        this.keyStates = new byte[11];
        for (int i = 0; i < this.keyStates.length; i++) {
            this.keyStates[i] = 0;
        }
    }

    @Override
    public final void paint(Graphics g) {
        if (this.graphics != g) {
            this.graphics = g;
        }
        SceneManager.render(this.graphics);
    }

    @Override
    public final void run() {
        long start;
        System.gc();
        System.out.println("Free memory after game start: " + Runtime.getRuntime().freeMemory() / 1024L + "K");
        running = true;

        while (running) {
            try {
                start = System.currentTimeMillis();
                this.updateKeys();
                this.repaint();
                // Forces the queued paint to finish now, so the scene is drawn before the frame's
                // time is measured.
                serviceRepaints();
                long delta;
                // For example, a frame that took 15 ms sleeps the remaining 30 ms; a frame over 45
                // ms does not sleep at all.
                if ((delta = System.currentTimeMillis() - start) < this.frameDelay) {
                    try {
                        Thread.sleep(this.frameDelay - delta);
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ZewaApp.instance.notifyDestroyed();
    }

    private void updateKeys() {
        for (int i = 0; i < this.keyStates.length; i++) {
            // An unconsumed press (bit 0) adds 4, so a fresh press of 3 becomes 7; scenes treat
            // any value above 3 as pressed this frame.
            this.keyStates[i] += (this.keyStates[i] & 1) << 2;
        }
        SceneManager.dispatchInput(this.keyStates);
        for (int i = 0; i < this.keyStates.length; i++) {
            // After dispatch, a just-pressed key keeps only its held bit: 7 becomes 2, and a tap
            // that was already released (5) becomes 0. This way the press edge is seen for one
            // frame only.
            if (this.keyStates[i] > 3) {
                this.keyStates[i] &= 2;
                continue;
            }
            this.keyStates[i] &= 3;
        }
    }

    @Override
    public final void sizeChanged(int w, int h) {
        ZewaApp.setScreenWidth(w);
        ZewaApp.setScreenHeight(h);
    }

    @Override
    public final void hideNotify() {
        for (int i = 0; i < this.keyStates.length; i++) {
            this.keyStates[i] = 0;
        }
    }

}

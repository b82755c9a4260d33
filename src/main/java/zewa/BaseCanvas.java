/*
 * Base canvas that turns raw key events into per-action states in keyStates: slot 0 up, 1 down, 2
 * left, 3 right, 4 fire, 5 left soft key and 6 right soft key. The constructor looks up the two
 * soft key codes once. Key events then set or clear bits, and a subclass's frame loop reads those
 * bits each frame. The subclass must allocate keyStates before any key event arrives.
 */
package zewa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

abstract class BaseCanvas extends Canvas implements Runnable {
    byte[] keyStates;
    int frameDelay = 45;
    Graphics graphics = null;
    private static int leftKey;
    private static int rightKey;

    public BaseCanvas() {
        leftKey = findSoftKey("left", "1", -6);
        rightKey = findSoftKey("right", "2", -7);
    }

    /**
     * Scans key codes from 128 down to -128 and returns the first one whose lowercased name
     * contains "soft" plus either the side word or the digit. Codes whose name lookup throws are
     * skipped. If nothing matches, the given default is returned (-6 for left, -7 for right).
     */
    private int findSoftKey(String side, String number, int defaultCode) {
        int code = 128;
        while (code >= -128) {
            String name;
            try {
                name = this.getKeyName(code).toLowerCase();
            } catch (Exception ignore) {
                code--;
                continue;
            }
            if (name.indexOf("soft") >= 0 && (name.indexOf(side) >= 0 || name.indexOf(number) >= 0)) {
                return code;
            }
            code--;
        }
        return defaultCode;
    }

    public void keyPressed(int keyCode) {
        if (keyCode == leftKey || keyCode == Canvas.KEY_NUM1) {
            // Setting 3 turns on bit 1 (the key is held) and bit 0 (a press not yet consumed); the
            // frame loop later turns bit 0 into a one-frame bit 2.
            this.keyStates[5] = 3;
        }
        if (keyCode == rightKey || keyCode == Canvas.KEY_NUM3) {
            this.keyStates[6] = 3;
        }

        if (this.getGameAction(keyCode) == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            this.keyStates[4] = 3;
        }
        if (this.getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
            this.keyStates[0] = 3;
        }
        if (this.getGameAction(keyCode) == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
            this.keyStates[1] = 3;
        }
        if (this.getGameAction(keyCode) == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
            this.keyStates[2] = 3;
        }
        if (this.getGameAction(keyCode) == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
            this.keyStates[3] = 3;
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode == leftKey || keyCode == Canvas.KEY_NUM1) {
            // -3 is ~2, so only the held bit is cleared. A bit 0 left by a press in the same frame
            // survives, so a quick tap is still seen once.
            this.keyStates[5] &= -3;
        }
        if (keyCode == rightKey || keyCode == Canvas.KEY_NUM3) {
            this.keyStates[6] &= -3;
        }
        if (this.getGameAction(keyCode) == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            this.keyStates[4] &= -3;
        }
        if (this.getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
            this.keyStates[0] &= -3;
        }
        if (this.getGameAction(keyCode) == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
            this.keyStates[1] &= -3;
        }
        if (this.getGameAction(keyCode) == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
            this.keyStates[2] &= -3;
        }
        if (this.getGameAction(keyCode) == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
            this.keyStates[3] &= -3;
        }
    }
}

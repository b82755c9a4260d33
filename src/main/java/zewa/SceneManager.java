/*
 * Keeps one Screen per id in an 8-slot table and forwards paint and input only to the current one.
 * switchScene stops the old scene before starting the new one. frameCount rises once per render
 * and is never reset, so scenes measure time against it.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class SceneManager {
    private static Screen[] scenes;
    private static int currentScene;
    public static int frameCount;

    public static void init() {
        scenes = new Screen[8];
    }

    public static void register(Screen scene) {
        // The id must be 0 to 7; a later scene with the same id replaces the earlier one.
        scenes[scene.getId()] = scene;
    }

    public static void switchScene(int id) {
        if (scenes[currentScene] != null) {
            scenes[currentScene].stop();
        }
        currentScene = id;
        if (scenes[currentScene] != null) {
            scenes[currentScene].start();
        }
    }

    public static void render(Graphics graphics) {
        frameCount++;
        if (scenes[currentScene] != null) {
            scenes[currentScene].paint(graphics);
        }
    }

    public static void dispatchInput(byte[] buttons) {
        if (scenes[currentScene] != null) {
            scenes[currentScene].update(buttons);
        }
    }
}

/*
 * Sets the whole app up in its constructor and then hands control to the frame loop thread. The
 * order matters. The image cache and scene table exist before any scene is built, and the screen
 * size is read before the image folder is picked. That folder and the texts must be ready before
 * scene constructors load images and captions. A two-int record in the "save" store decides
 * whether the app opens on the logo or the splash. Static getters expose paths, screen size, fonts
 * and the chosen body part to the scenes.
 */
package zewa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Main MIDlet. Creates the canvas that is used for drawing everything on the
 * screen; initializes image and text assets; and does other
 * procedures necessary at the start of the app.
 */
public class ZewaApp extends MIDlet {
    private static Display display;
    static ZewaApp instance;
    private static GameCanvas gameCanvas;
    private static int screenWidth;
    private static int screenHeight;
    private static int bodyPart;
    /**
     * Holds 0, 1 or 2 from the platform property check; it stays 0 when no substring matches.
     */
    private static byte platform;
    private static String dataPath = "/data/";
    private static String audioPath = null;
    private static String imagePath = null;
    private static String[] texts;
    public static Font smallFont = null;
    public static Font largeFont = null;
    private RecordStore recordStore = null;

    public ZewaApp() {
        instance = this;

        // The checks are substring matches on the lowercased property, tried in order, so the
        // first match wins.
        if (System.getProperty("microedition.platform").toLowerCase()
                .indexOf("sony") != -1) {
            // it's a sony mobile
            platform = 0;
            System.out.println("Manufacturer: Sony");
        } else if (System.getProperty("microedition.platform").toLowerCase()
                .indexOf("nokia") != -1) {
            // it's a nokia mobile
            platform = 1;
            System.out.println("Manufacturer: Nokia");
        } else if (System.getProperty("microedition.platform").toLowerCase()
                .indexOf("j2me") != -1) {
            // it's a motorola mobile
            platform = 2;
            System.out.println("Manufacturer: Motorola");
        }

        audioPath = "/audio/";
        display = Display.getDisplay(this);
        // Must come before the scene constructors below, which load images through the cache.
        ImageCache.init();
        SceneManager.init();
        gameCanvas = new GameCanvas();
        display.setCurrent(gameCanvas);
        // Read after the canvas is current and full-screen; sizeChanged updates these values
        // later.
        screenWidth = gameCanvas.getWidth();
        screenHeight = gameCanvas.getHeight();

        Thread t = new Thread(gameCanvas);
        
        System.out.println("SW: " + screenWidth + " SH : " + screenHeight);

        imagePath = "/data/s60/";
        // Picks the image folder by width: 240 and up uses s700, under 176 uses s40, and anything
        // else uses s60. For example, 176 gives s60 and 128 gives s40.
        if (screenWidth >= 240) {
            imagePath = "/data/s700/";
        } else if (screenWidth < 176) {
            imagePath = "/data/s40/";
        }

        try {
            // If loading fails, texts stays null and the error is only printed.
            texts = loadTexts(dataPath + "text_hun.txt");
        } catch (Exception e) {
            System.out.println(e);
        }

        System.out.println("load text done");

        // Registration order does not matter, because each scene lands in the slot of its own id.
        SceneManager.register(new LogoScene(texts));
        SceneManager.register(new MenuScene(texts));
        SceneManager.register(new BodyPartScreen(texts));
        SceneManager.register(new ImageWarpScreen(texts));
        SceneManager.register(new ScrollTextScreen(texts));
        SceneManager.register(new SmsFormScreen(texts));
        SceneManager.register(new SplashScene(texts));
        SceneManager.register(new TextScene(texts));

        int[] settings = new int[2];
        this.loadSave(settings);

        // A missing store leaves both ints at 0, so a first run fails this check, writes the
        // expected value with flag 1 and starts on the logo. Later runs with flag 1 open on the
        // splash; any other flag opens on the logo.
        if (16711935 != settings[0]) {
            settings[0] = 16711935;
            settings[1] = 1;
            this.writeSave(settings);
            SceneManager.switchScene(0);
        } else if (settings[1] == 1) {
            SceneManager.switchScene(6);
        } else {
            SceneManager.switchScene(0);
        }

        System.out.println("scene init done");

        System.out.println("playsound");

        logMemory();

        // The fonts are created before the thread starts because scene paints read them.
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Started last so the loop finds every scene, path and font already in place.
        t.start();

    }

    private void loadSave(int[] settings) {
        try {
            // Opens without creating. A missing store throws RecordStoreNotFoundException, which
            // is ignored, so settings keep their zeros.
            this.recordStore = RecordStore.openRecordStore("save", false);
            try {
                // Record 1 holds the ints in order. A record with fewer than settings.length ints
                // ends in an IOException that is printed; ints read before it are kept.
                byte[] data = this.recordStore.getRecord(1);
                DataInputStream in = new DataInputStream(
                        new ByteArrayInputStream(data));
                for (int i = 0; i < settings.length; i++) {
                    settings[i] = in.readInt();
                }
            } catch (IOException e) {
                System.out.println(e);
            }
            this.recordStore.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
        }
    }

    private void writeSave(int[] settings) {
        // RMS numbers records from 1, so the first addRecord on an empty store creates record 1,
        // which later writes overwrite.
        int recordId = 1;
        try {
            this.recordStore = RecordStore.openRecordStore("save", true);
            int numRecords = this.recordStore.getNumRecords();
            try {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                // DataOutputStream writes each int as 4 big-endian bytes, so two settings make an
                // 8-byte record that loadSave reads back in the same order.
                DataOutputStream out = new DataOutputStream(bout);
                for (int i = 0; i < settings.length; i++) {
                    out.writeInt(settings[i]);
                }
                byte[] data = bout.toByteArray();
                if (numRecords == 0) {
                    this.recordStore.addRecord(data, 0, data.length);
                } else {
                    this.recordStore.setRecord(recordId, data, 0, data.length);
                }
            } catch (IOException e) {
                System.out.println("IOException: " + e);
            }
            this.recordStore.closeRecordStore();
        } catch (RecordStoreFullException e) {
            System.out.println(e);
        } catch (RecordStoreNotFoundException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        }

    }

    public static Display getDisplay() {
        return display;
    }

    public static GameCanvas getGameCanvas() {
        return gameCanvas;
    }

    /**
     * Sets the body part chosen on the menu.
     */
    public static void setBodyPart(int part) {
        bodyPart = part;
    }

    /**
     * Gets the body part chosen on the menu.
     */
    public static int getBodyPart() {
        return bodyPart;
    }

    public static byte getPlatform() {
        return platform;
    }

    public static String getAudioPath() {
        return audioPath;
    }

    public static String getDataPath() {
        return dataPath;
    }

    public static String getImagePath() {
        return imagePath;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        ZewaApp.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        ZewaApp.screenHeight = screenHeight;
    }

    @Override
    protected void startApp() {
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    protected void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        this.notifyDestroyed();
    }

    public static void logMemory() {
        // Collects garbage first, so the figure shows memory left after reclaimable objects are
        // freed.
        System.gc();
        long free = Runtime.getRuntime().freeMemory();
        System.out.println("FREE MEMORY: " + free + " bytes | "
                + "[ " + free / 1024 + " K ]");
    }

    /**
     * Retrieves an array of strings containing the text for one specific
     * language.
     * 
     * @param textPath
     *            Relative path of the text file.
     * @return A list of strings in the selected language.
     */
    private static String[] loadTexts(String textPath) {
        byte[] data;
        if ((data = readResource(textPath)) == null) {
            System.out.println("raw text null");
        }
        // Each character takes two bytes, so half the byte count plus two is enough room for both
        // the characters and the line starts.
        char[] message = new char[data.length / 2 + 2];
        int[] lines = new int[data.length / 2 + 2];
        int c = 0;
        int l = 0;
        lines[l++] = 0;
        // Starts at byte 2, skipping the first two bytes, and stops before an odd trailing byte.
        // Each pair is read low byte first.
        for (int i = 2; i < data.length / 2 * 2; i += 2) {
            int ch = data[i] & 0xFF;
            ch += (data[i + 1] & 0xFF) << 8;
            message[c++] = (char) ch;
            if (c > 1) {
                // A backslash followed by n becomes a newline, and a doubled backslash becomes
                // one. A CR LF pair ends a line: it is dropped and the next line's start is
                // recorded. For example, "a", CR, LF, "b" yields message "ab" with line starts 0,
                // 1 and 2, giving the strings "a" and "b".
                if (message[c - 2] == '\\') {
                    if (message[c - 1] == 'n') {
                        message[c - 2] = '\n';
                        c--;
                    } else if (message[c - 1] == '\\') {
                        c--;
                    }
                } else if ((message[c - 2] == '\r') && (message[c - 1] == '\n')) {
                    c -= 2;
                    lines[l++] = c;
                }
            }
        }
        // Closes the last line, so text after the final CR LF becomes the last string; a file
        // ending in CR LF gets a trailing empty string.
        lines[l] = c;

        String[] results = new String[l];
        for (int i = 0; i < l; i++) {
            results[i] = "";
            for (int j = lines[i]; j < lines[i + 1]; j++) {
                results[i] += message[j];
            }
        }

        return results;

    }

    private static byte[] readResource(String resource) {
        byte[] data;
        if (resource == null) {
            return null;
        }
        try {
            InputStream s;
            // The Runtime class serves only as the receiver for getResourceAsStream, which takes
            // an absolute path from the JAR root.
            if ((s = Runtime.getRuntime().getClass()
                    .getResourceAsStream(resource)) == null) {
                return null;
            }
            // The size is capped at 32768 bytes: skip returns how many bytes it passed, so a
            // longer resource is read only up to that length.
            int i = 32768;

            // skip() is used to find out the resource size
            i = (int) s.skip(i);
            s.close();
            if (i < 1) {
                return null;
            }
            // Reopened because the first stream was consumed by skip.
            s = Runtime.getRuntime().getClass().getResourceAsStream(resource);

            data = new byte[i];
            int offset = 0;
            // Keeps reading until the buffer is full or the stream ends, since one read may return
            // fewer bytes than requested.
            do {
                int read = s.read(data, offset, data.length - offset);
                offset += read;
                if (read == -1) {
                    break;
                }
                if (offset >= data.length) {
                    break;
                }
            } while (true);
            s.close();
        } catch (Exception ex) {
            // Any failure while opening or reading makes the method return null.
            ex.printStackTrace();
            return null;
        }
        return data;
    }

}

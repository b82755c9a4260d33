/*
 * Checks the first start in an empty file-based record store: the app loads 35 texts, shows scenes
 * 0, 6 and 1 in that order, and writes a save record. It then exits through the menu and starts
 * again. This time the save sends it straight to scene 6, skipping scene 0.
 */
package zewa;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void firstStartShowsLogoSplashMenuAndSavesSoTheNextSkipsTheLogo() throws Exception {
        // A fresh temporary home directory gives the file record store no data, so the app sees a
        // first start. The second start reuses it.
        File home = Files.createTempDirectory("zewa").toFile();
        System.setProperty("user.home", home.getPath());
        Phone.start("--rms", "file");
        assertEquals(35, ((String[]) Phone.app("texts")).length);

        StringBuilder scenes = new StringBuilder();
        int last = -1;
        // Records each scene change, polling every 20 ms for up to 20 s, and stops on reaching the
        // menu.
        for (int i = 0; i < 1000 && last != 1; i++) {
            if (Phone.currentScene() != last) {
                last = Phone.currentScene();
                scenes.append(last);
            }
            Thread.sleep(20);
        }
        assertEquals("061", scenes.toString());

        RecordStore save = RecordStore.openRecordStore("save", false);
        // Record 1 holds two ints. The second is 1.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(save.getRecord(1)));
        assertEquals(16711935, in.readInt());
        assertEquals(1, in.readInt());
        save.closeRecordStore();

        // menu item 9, one up from the first, exits
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Thread.sleep(1000);
        // Exiting the MIDlet hands control back to the emulator's launcher.
        assertEquals("org.microemu.app.launcher.Launcher",
                MIDletBridge.getCurrentMIDlet().getClass().getName());

        Phone.start("--rms", "file");
        assertEquals(6, Phone.currentScene());
    }
}

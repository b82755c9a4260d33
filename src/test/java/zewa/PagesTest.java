/*
 * Drives the running app through its pages with real key presses and commands, and checks the
 * result by reading the app's fields through Phone. The emulator and app start once for the whole
 * class, so all tests share one app instance and its state. Each test opens pages from the menu
 * and returns to it before ending, so the next test's Phone.open begins from scene 1. Scene
 * numbers seen here: 1 menu, 2 body part page, 3 picture, 4 help, 5 SMS form, 7 about.
 */
package zewa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each test starts on the menu and ends there. */
public class PagesTest {
    /**
     * The app's own text table, the same array the app reads. Changing an entry here changes what
     * the app shows.
     */
    private static String[] texts;

    @BeforeClass
    public static void startApp() throws Exception {
        // Scene 1 is the menu. The wait lets any opening scenes finish before the first test
        // presses keys.
        Phone.start();
        Phone.waitFor(1);
        texts = (String[]) Phone.app("texts");
    }

    @Test
    public void menuWrapsAndOpensEachItem() throws Exception {
        // Ten menu items wrap around. UP from item 0 lands on 9, and DOWN from 9 goes back to 0.
        Phone.select(0);
        Phone.press(Phone.UP);
        assertEquals(9, Phone.getInt(Phone.scene(1), "selected"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.getInt(Phone.scene(1), "selected"));

        // Items 0 to 5 all open scene 2, each with its own body part index, and LEFT_SOFT returns
        // to the menu.
        for (int i = 0; i < 6; i++) {
            Phone.open(i);
            assertEquals(2, Phone.currentScene());
            assertEquals(i, ((Integer) Phone.app("bodyPart")).intValue());
            Phone.press(Phone.LEFT_SOFT);
            assertEquals(1, Phone.currentScene());
        }
        // Item 6 opens the SMS form (scene 5), titled texts[20]. Its texts[11] command leads back
        // to the menu.
        Phone.open(6);
        assertEquals(5, Phone.currentScene());
        assertEquals(texts[20], Phone.display().getCurrent().getTitle());
        Phone.command(texts[11]);
        assertEquals(1, Phone.currentScene());
        Phone.open(7);
        assertEquals(4, Phone.currentScene());
        Phone.press(Phone.LEFT_SOFT);
        Phone.open(8);
        assertEquals(7, Phone.currentScene());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, Phone.currentScene());
    }

    @Test
    public void bodyPartPageScrollsOnlyWhileTheTextOverflows() throws Exception {
        Object page = Phone.scene(2);
        Phone.open(0);
        for (int i = 0; i < 30 && Phone.getInt(page, "overflow") < 0; i++) {
            Phone.press(Phone.DOWN);
        }
        int bottom = Phone.getInt(page, "scrollOffset");
        assertTrue(bottom > 0);
        // At the bottom, another DOWN must leave the offset where it is.
        Phone.press(Phone.DOWN);
        assertEquals(bottom, Phone.getInt(page, "scrollOffset"));
        // That is bottom + 1 presses. The extra press at the top checks that the offset does not
        // go below 0.
        for (int i = 0; i <= bottom; i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(0, Phone.getInt(page, "scrollOffset"));

        // Leaving the page while it is scrolled must still open it at offset 0 next time.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT_SOFT);
        Phone.open(0);
        assertEquals(0, Phone.getInt(page, "scrollOffset"));
        Phone.press(Phone.LEFT_SOFT);

        // the neck's text fits on the page
        Phone.open(2);
        // With nothing to scroll, DOWN keeps the offset at 0.
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.getInt(page, "scrollOffset"));
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void bodyPartPageBreaksAWordTooLongForALineWithoutLosingLetters() throws Exception {
        // texts[15] is the text item 1 shows. It is swapped for one word with no break point and
        // restored in the finally block, because later tests share the array.
        String text = texts[15];
        texts[15] = "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm";
        try {
            Phone.open(1);
            Phone.press(Phone.DOWN);
            int[] lineStarts = (int[]) Phone.get(null, "zewa.GraphicsUtil", "lineStarts");
            // lineStarts holds where each wrapped line begins. A second line starting at n and a
            // third at 2n means the word was cut into equal full lines with no letter skipped or
            // repeated.
            assertTrue(lineStarts[1] > 0);
            assertEquals(2 * lineStarts[1], lineStarts[2]);
        } finally {
            texts[15] = text;
            Phone.press(Phone.LEFT_SOFT);
        }
    }

    @Test
    public void picturePageScalesThePartsImageToTheScreenAndDropsIt() throws Exception {
        Phone.open(3);
        // RIGHT_SOFT on a body part page opens its picture scene.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, Phone.currentScene());
        Object picture = Phone.get(Phone.scene(3), "zewa.ImageWarpScreen", "background");
        assertEquals("/data/kez.png", Phone.get(picture, "zewa.CachedImage", "path"));
        Image image = (Image) Phone.get(picture, "zewa.CachedImage", "image");
        // The picture's image is held scaled to the screen size, 176 by 220 here.
        assertEquals(176, image.getWidth());
        assertEquals(220, image.getHeight());

        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, Phone.currentScene());
        // After going back, no slot of the shared image cache may still hold the picture, so its
        // memory is given up.
        for (Object cached : (Object[]) Phone.get(null, "zewa.ImageCache", "images")) {
            assertNotSame(picture, cached);
        }
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void helpScrollsAndAboutFitsAndEitherSoftKeyGoesBack() throws Exception {
        Phone.open(7);
        Object help = Phone.scene(4);
        // Help starts out overflowing, so one DOWN scrolls it by 1. About fits, so DOWN leaves it
        // at 0.
        assertTrue(Phone.getInt(help, "overflow") < 0);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.getInt(help, "scrollOffset"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, Phone.currentScene());

        Phone.open(8);
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.getInt(Phone.scene(7), "scrollOffset"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, Phone.currentScene());
    }

    @Test
    public void smsFormChecksTheFieldsAndSendsThroughThePhone() throws Exception {
        Phone.open(6);
        Form form = (Form) Phone.display().getCurrent();
        // Each case sends a bad field and expects a separate form whose first item shows the
        // matching error text: empty message, empty number, a number that is too short, and a
        // number with letters.
        assertError(form, "", "06301234567", texts[25]);
        assertError(form, "Hello", "", texts[28]);
        assertError(form, "Hello", "063012345", texts[30]);
        assertError(form, "Hello", "06ABC123456", texts[27]);

        // The SMS connection prints each sent message on standard output. Output is caught here
        // and always restored, even if sending throws.
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            send(form, "0123456789012345678901234567890123456789TOO LONG", "06301234567");
        } finally {
            System.setOut(out);
        }
        // Worked example: the 48-character message is cut to its first 40 characters, and a space
        // and texts[24] are added. The number 06301234567 becomes 0036301234567, with its leading
        // 0 replaced by 003.
        assertTrue(sent.toString().contains("SMS sms://0036301234567: "
                + "0123456789012345678901234567890123456789 " + texts[24] + "\n"));
        assertEquals(1, Phone.currentScene());
        // After sending, the app is back on its menu canvas in full screen mode, not on the form.
        assertSame(Phone.app("gameCanvas"), Phone.display().getCurrent());
        assertTrue(Phone.display().isFullScreenMode());
    }

    /**
     * Sends once, expects an error form with the given text, then uses its texts[11] command to
     * return to the original form, ready for the next case.
     */
    private static void assertError(Form form, String message, String phone, String error)
            throws Exception {
        send(form, message, phone);
        Form shown = (Form) Phone.display().getCurrent();
        assertNotSame(form, shown);
        assertEquals(error, ((StringItem) shown.get(0)).getText());
        Phone.command(texts[11]);
        assertSame(form, Phone.display().getCurrent());
    }

    private static void send(Form form, String message, String phone) throws Exception {
        ((TextField) form.get(0)).setString(message);
        ((TextField) form.get(1)).setString(phone);
        // texts[21] is the label of the form's send command.
        Phone.command(texts[21]);
    }
}

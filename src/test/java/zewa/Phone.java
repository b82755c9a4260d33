/*
 * Starts the app inside a headless MicroEmulator, feeds it keys and commands as a user would, and
 * reads the app's private fields by reflection. Every input step sleeps afterwards, so the app's
 * own threads can react before a test reads state. Reads always go through the current MIDlet's
 * class loader. Loading zewa classes directly would give separate copies with separate static
 * fields. Scene lookups read SceneManager's static fields.
 */
package zewa;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs Zewa in MicroEmulator headless and uses it as a user does: keys,
 * form fields and commands. What the app holds is read from the copies of
 * the zewa classes that the emulator's MIDlet class loader runs.
 */
final class Phone {
    /**
     * The app is driven with these number keys. 2 and 8 move, 5 selects, and 1 and 3 act as the
     * left and right soft keys.
     */
    static final int UP = Canvas.KEY_NUM2;
    static final int DOWN = Canvas.KEY_NUM8;
    static final int FIRE = Canvas.KEY_NUM5;
    static final int LEFT_SOFT = Canvas.KEY_NUM1;
    static final int RIGHT_SOFT = Canvas.KEY_NUM3;

    /**
     * Emulator options come first, then the app's class path and MIDlet class. Each call starts a
     * new app in the same JVM.
     */
    static void start(String... options) {
        String[] args = new String[options.length + 3];
        System.arraycopy(options, 0, args, 0, options.length);
        args[options.length] = "--appclasspath";
        args[options.length + 1] = "target/classes";
        args[options.length + 2] = "zewa.ZewaApp";
        Headless.main(args);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int key) throws InterruptedException {
        display().keyPressed(key);
        display().keyReleased(key);
        // Gives the app 200 ms to handle the key before the test reads its state.
        Thread.sleep(200);
    }

    static void select(int item) throws InterruptedException {
        // Moves only downward and depends on the menu wrapping. It loops for as long as the item
        // is never reached.
        while (getInt(scene(1), "selected") != item) {
            press(DOWN);
        }
    }

    /** Moves the menu's selection to the item and opens it. */
    static void open(int item) throws InterruptedException {
        select(item);
        press(FIRE);
    }

    static void waitFor(int scene) throws InterruptedException {
        // Polls for up to 600 × 50 ms = 30 s. On timeout it returns without failing, and the
        // test's next check reports the problem.
        for (int i = 0; i < 600 && currentScene() != scene; i++) {
            Thread.sleep(50);
        }
    }

    static int currentScene() {
        return ((Integer) get(null, "zewa.SceneManager", "currentScene")).intValue();
    }

    static Object scene(int id) {
        return ((Object[]) get(null, "zewa.SceneManager", "scenes"))[id];
    }

    static Object app(String field) {
        return get(null, "zewa.ZewaApp", field);
    }

    static int getInt(Object obj, String field) {
        // Uses the object's runtime class, and getDeclaredField does not search superclasses, so
        // the field must be declared on that exact class.
        return ((Integer) get(obj, obj.getClass().getName(), field)).intValue();
    }

    /**
     * A null obj reads a static field. Any reflection failure becomes an unchecked
     * RuntimeException, so tests need no handling for it.
     */
    static Object get(Object obj, String className, String field) {
        try {
            Class c = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader()
                    .loadClass(className);
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void command(String label) throws InterruptedException {
        Displayable current = display().getCurrent();
        // Fires every command on the current screen whose label matches, against the screen shown
        // when the call began. If none matches, nothing happens and no error is raised.
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current);
            }
        }
        Thread.sleep(300);
    }
}

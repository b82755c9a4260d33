/*
 * Starts the app on resizable devices of several widths and checks which image folder it picks. A
 * width of 240 or more gives s700, 239 gives s60, and 175 gives s40. It also checks that a live
 * resize reaches the app's stored screen size.
 */
package zewa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class ScreenSizeTest {

    @Test
    public void imageFolderFollowsTheWidthAndResizingReachesTheScenes() throws Exception {
        Phone.start("--resizableDevice", "240", "320");
        assertEquals("/data/s700/", Phone.app("imagePath"));
        assertEquals(240, ((Integer) Phone.app("screenWidth")).intValue());

        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, 200, 250));
        // Changing the emulator's display rectangle alone is not seen by the app. sizeChanged
        // delivers it, after which the app holds 200 × 250.
        Phone.display().sizeChanged();
        assertEquals(200, ((Integer) Phone.app("screenWidth")).intValue());
        assertEquals(250, ((Integer) Phone.app("screenHeight")).intValue());

        Phone.start("--resizableDevice", "239", "320");
        assertEquals("/data/s60/", Phone.app("imagePath"));
        Phone.start("--resizableDevice", "175", "220");
        assertEquals("/data/s40/", Phone.app("imagePath"));
    }
}

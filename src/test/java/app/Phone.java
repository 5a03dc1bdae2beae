package app;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Runs app.MyMidlet in MicroEmulator's headless host, one MIDlet per JVM, and works its keys. */
final class Phone {

    static final int UP = -1, DOWN = -2, OK = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static MyMidlet start(String descriptor) {
        // In-memory RMS means each JVM starts with no record stores; the system class loader lets
        // the test's casts and static reads see the MIDlet's own classes.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--device", "org/microemu/device/large/device.xml", "--propertiesjad", descriptor, "app.MyMidlet"});
        // This wait covers the splash screen, however long it shows.
        await("the main menu after the splash", () -> current() instanceof MainCanvas);
        return (MyMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses the keys and waits until the display has handled them. */
    static void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
        }
        // Settling once after all keys is enough, because the events are handled in the order they
        // were sent.
        settle();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Waits until the display has handled the events sent so far. */
    static void settle() {
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the countdown marks them all
        // handled.
        display().getDisplay().callSerially(handled::countDown);
        await("the display to handle the events", () -> handled.getCount() == 0);
    }

    /** Moves the menu highlight down to the item and presses OK. */
    static void choose(MainCanvas menu, String item) {
        // A cap of titles.length + 2 presses covers a full cycle of the highlight, banners
        // included (-1 and titles.length). The range check comes first because those two indexes
        // have no title.
        for (int i = 0; i <= Texts.titles.length + 2 && !(menu.selectedIndex >= 0
                && menu.selectedIndex < Texts.titles.length && Texts.titles[menu.selectedIndex].equals(item)); i++) {
            press(DOWN);
        }
        press(OK);
    }

    /** Fires the current screen's one command, as its soft key would. */
    static void command() {
        // Only the first command is fired; a screen with several would need another way.
        Command c = ((CommandUI) display().getCurrentUI().getCommandsUI().firstElement()).getCommand();
        display().commandAction(c, current());
    }

    static void await(String what, BooleanSupplier condition) {
        // Polls every 20 ms and fails the test after 20 s.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
    }

    /** A field the app keeps to itself. */
    static Object field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found, not inherited ones.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour in the middle of an image: each placeholder image is of one colour. */
    static int colour(Image image) {
        int[] rgb = new int[1];
        // The value is a packed ARGB int, alpha included; only values read the same way are
        // compared.
        image.getRGB(rgb, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
        return rgb[0];
    }

    static int colour(String resource) throws IOException {
        return colour(Image.createImage(resource));
    }

    private Phone() {
    }
}

/*
 * Tests the shipped build, which has no ads: the menu, the instruction screen, the prank with its
 * sounds, Help, About and the text wrapper. One MIDlet is started for the whole class, and every
 * test reaches into the same midlet and menu. After each test it waits for the main menu (screen
 * 1), so whatever order the tests run in, each one finds the same starting point. Private app
 * state is read by field name through Phone.field, so renaming those fields in the app breaks
 * these tests.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The suite as it ships: no ads. Each test starts and ends on the main menu. */
public class MyMidletTest {

    private static MyMidlet midlet;
    private static MainCanvas menu;

    @BeforeClass
    public static void startPhone() {
        midlet = start("target/scary-witch.jad");
        menu = midlet.model;
    }

    @After
    public void backOnTheMenu() {
        await("the main menu", () -> current() == menu && menu.screen == 1);
    }

    @Test
    public void startUpLeadsToTheMainMenu() throws Exception {
        // Screen 1 is the main menu; the after-test wait checks for it too.
        assertEquals(1, menu.screen);
        assertEquals(Arrays.asList("Start", "About", "Help", "Exit"), Arrays.asList(Texts.titles));
        // Start-up has already created the VideoDB1 record store in the emulator's in-memory RMS.
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("VideoDB1"));
        // Keeps the array reference so that assertSame checks identity: a repaint that rebuilt the
        // menu texts would swap in a new array.
        String[] titles = Texts.titles;
        ((SplashScreen) field(midlet, "splash")).paint(Image.createImage(240, 320).getGraphics());
        assertSame("a late splash repaint builds no second menu", titles, Texts.titles);
    }

    @Test
    public void menuHighlightWrapsAtBothEnds() {
        choose(menu, "Start");
        press(RIGHT_SOFT); // back from the instruction screen, Start is highlighted
        await("the menu", () -> menu.screen == 1);
        // The menu comes back with Start (0) highlighted.
        assertEquals(0, menu.selectedIndex);
        press(UP);
        // With four items, UP from 0 wraps to Exit (3), and DOWN from 3 wraps back to 0.
        assertEquals(3, menu.selectedIndex);
        press(DOWN);
        assertEquals(0, menu.selectedIndex);
        press(DOWN);
        assertEquals(1, menu.selectedIndex);
        press(UP);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void startShowsABackgroundWithItsPhrases() throws Exception {
        choose(menu, "Start");
        await("the instruction screen", () -> menu.screen == 2 && menu.backImage != null);
        // bgIndex picks an entry of phrases1 and also names the background resource. Comparing
        // centre colours works because each placeholder image has a single colour.
        int index = (Integer) field(menu, "bgIndex");
        assertTrue(index >= 0 && index < Texts.phrases1.length);
        assertEquals(colour("/backImag/" + index + ".png"), colour(menu.backImage));
        // Back to the menu, so the after-test wait passes.
        press(RIGHT_SOFT);
    }

    @Test
    public void prankShowsTheWitchThenOffersBackAndReplay() throws Exception {
        List<List<String>> players = new ArrayList<>();
        // Each named SoundManager player is swapped for a recorder before Start, so the prank
        // plays only into these lists.
        for (String name : new String[] {"screamMale1", "screamMale2", "scream3", "theme", "scream1", "scream2"}) {
            players.add(recordingPlayer(name));
        }
        choose(menu, "Start");
        runPrank();
        // The left soft key replays, which leads back to the instruction screen that runPrank
        // waits for first.
        press(LEFT_SOFT);
        runPrank();
        // The right soft key leaves the prank for the menu.
        press(RIGHT_SOFT);
        for (List<String> calls : players) {
            assertTrue("leaving the prank stops every sound", calls.contains("deallocate"));
        }
    }

    /** There is no audio line here, so each sound's player is one that records what it is told. */
    private List<String> recordingPlayer(String name) throws Exception {
        // Vector is synchronized, so the app may append calls from its own threads while the test
        // reads the list.
        List<String> calls = new Vector<>();
        Field player = SoundManager.class.getDeclaredField(name);
        player.setAccessible(true);
        // Writes the proxy straight into the private field of the running midlet's SoundManager.
        player.set(midlet.sound, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Methods returning long get 0L, because a proxy handing back null for a
                    // primitive return type throws. All others get null, which void methods
                    // ignore.
                    return method.getReturnType() == long.class ? 0L : null;
                }));
        return calls;
    }

    /** From the instruction screen to the end of the prank. */
    private void runPrank() throws Exception {
        WitchCanvas witch = midlet.witchCanvas;
        await("the instruction screen", () -> current() == menu && menu.screen == 2);
        press(OK);
        await("the prank", () -> current() == witch);
        int frame = witch.frame;
        // Sampled just after the prank appears. The no-scream check applies only if the counter
        // had not reached frame 6 by then.
        boolean early = WitchCanvas.sounded || WitchCanvas.vibrated;
        // Both soft keys arrive before the 10th tick and must be ignored, so the witch canvas
        // stays current.
        press(RIGHT_SOFT, LEFT_SOFT);
        if (frame < 6) {
            assertFalse("no scream before the 7th tick", early);
        }
        assertSame("soft keys wait for the 10th tick", witch, current());
        // By frame 7 the sound has played, and the vibration flag must be set by then too.
        await("the witch", () -> witch.frame >= 7 && WitchCanvas.sounded);
        assertTrue(WitchCanvas.vibrated);
        // The illusion image shown matches the resource that illusionIndex names.
        assertEquals(colour("/illsuion/" + menu.illusionIndex + ".png"), colour(menu.illusionImage));
        // The finished flag is set from the 10th tick, and the timer field is then null.
        await("the 10th tick", () -> witch.frame >= 10 && (Boolean) field(witch, "finished"));
        assertNull("the counter stops", field(witch, "timer"));
    }

    @Test
    public void helpScrollsWithinTheTextAndGoesBack() throws Exception {
        choose(menu, "Help");
        await("the help page", () -> current() instanceof WitchSceneCanvas);
        WitchSceneCanvas help = (WitchSceneCanvas) current();
        Vector lines = (Vector) field(help, "lines");
        assertTrue(((String) lines.firstElement()).trim().startsWith("Creeps are up"));
        // scrollRange is the greatest value firstLine can reach.
        int range = (Integer) field(help, "scrollRange");
        assertTrue("the text is longer than the page", range > 0);
        // UP at the top leaves firstLine at 0.
        press(UP);
        assertEquals(0, field(help, "firstLine"));
        // Pressing three times more than the range shows that scrolling stops at the range instead
        // of running past it.
        for (int i = 0; i < range + 3; i++) {
            press(DOWN);
        }
        assertEquals(range, field(help, "firstLine"));
        for (int i = 0; i < range + 3; i++) {
            press(UP);
        }
        assertEquals(0, field(help, "firstLine"));
        press(RIGHT_SOFT);
        // Waits for the menu mid-test, so choosing Help again starts from screen 1.
        backOnTheMenu();

        choose(menu, "Help");
        // The same help canvas instance is shown again.
        await("the help page", () -> current() == help);
        // Five pixels in from the bottom-right corner, where the Back image sits.
        int x = help.getWidth() - 5, y = help.getHeight() - 5;
        // Presses without releasing, unlike tap, so the pressed state can be seen before the
        // release.
        display().pointerPressed(x, y);
        await("the Back image pressed", () -> (Boolean) field(help, "backPressed"));
        display().pointerReleased(x, y);
    }

    @Test
    public void aboutShowsTheSuiteName() {
        choose(menu, "About");
        await("the About alert", () -> current() instanceof Alert);
        assertTrue(((Alert) current()).getString().contains("Scary Witch"));
        // Dismisses the alert, back to the menu.
        command();
    }

    @Test
    public void textWrapperBreaksBeforeTheWidthAndOnNewlineWords() {
        Font font = Font.getDefaultFont();
        TextWrapper wrapper = new TextWrapper();
        // One pixel wider than "aaaa bbbb ", so exactly those two words fit on a line.
        int width = font.stringWidth("aaaa bbbb ") + 1;
        wrapper.wrap("aaaa bbbb cccc \n dddd ", width, font);
        // "aaaa bbbb " fills the first line, and "cccc " starts the second, which the newline word
        // then ends.
        assertEquals(Arrays.asList("aaaa bbbb ", "cccc "), wrapper.getLines());
        // One pixel narrower, the two words no longer fit together, so the first line holds only
        // "aaaa ".
        wrapper.wrap("aaaa bbbb ", width - 1, font);
        assertEquals(Arrays.asList("aaaa "), wrapper.getLines());
    }
}

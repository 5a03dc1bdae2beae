/*
 * Drives the app under the ads descriptor and checks the SDK menu item, banner focus, banner
 * opening, the Remove Ads purchase and a tap on the help page's bottom banner. The phone starts
 * once for the class, and every test shares it. Console output goes into one shared buffer that
 * the per-test setup empties, so each "opened ..." check sees only that test's prints. Each test
 * begins on the main menu with the top banner focused and no item highlighted.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DeviceInfo;

/** The suite with the ads descriptor: the SDK's menu item, Remove Ads and two banners. */
public class AdsTest {

    /**
     * Captures what the stub SDK prints, since opening a banner or the menu item leaves no other
     * trace.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static MainCanvas menu;

    @BeforeClass
    public static void startPhone() {
        menu = start("stubs/ads.jad").model;
        // Redirected only after start-up, so the launch's own prints stay out of the buffer.
        // Autoflush makes each println visible at once.
        System.setOut(new PrintStream(console, true));
    }

    /** The right soft key rebuilds the menu with the top banner focused. */
    @Before
    public void onTheMenu() {
        await("the main menu", () -> current() == menu && menu.screen == 1);
        press(RIGHT_SOFT);
        console.reset();
    }

    @Test
    public void menuOffersTheSdkItemAndRemoveAds() {
        // With ads on, "More Apps" and "Remove Ads" sit between Start and About, so Exit is index
        // 5 of six.
        assertEquals(Arrays.asList("Start", "More Apps", "Remove Ads", "About", "Help", "Exit"), Arrays.asList(Texts.titles));
        assertTrue(DeviceInfo.isTopAdFocused());
        // -1 means no menu item holds the highlight while a banner does.
        assertEquals(-1, menu.selectedIndex);
    }

    @Test
    public void focusCyclesThroughBothBanners() {
        // Going down, focus runs Start (0) … Exit (5), bottom banner (6), top banner (-1), then
        // Start again. UP walks the same ring backwards, so the first UP from the top banner lands
        // on the bottom one.
        press(UP);
        assertTrue(DeviceInfo.isBottomAdFocused());
        press(UP);
        assertEquals(5, menu.selectedIndex);
        assertFalse(DeviceInfo.isBottomAdFocused() || DeviceInfo.isTopAdFocused());
        press(DOWN);
        assertEquals(6, menu.selectedIndex);
        assertTrue(DeviceInfo.isBottomAdFocused());
        press(DOWN);
        assertEquals(-1, menu.selectedIndex);
        assertTrue(DeviceInfo.isTopAdFocused() && !DeviceInfo.isBottomAdFocused());
        press(DOWN);
        assertEquals(0, menu.selectedIndex);
        assertFalse(DeviceInfo.isBottomAdFocused() || DeviceInfo.isTopAdFocused());
    }

    @Test
    public void okOnAFocusedBannerOpensItAndClearsTheFocus() {
        // Setup left the top banner focused, so OK opens that one.
        press(OK);
        assertTrue(console.toString().contains("opened top banner"));
        assertFalse(DeviceInfo.isTopAdFocused());
        // The right soft key restores top focus, and UP then moves it to the bottom banner before
        // OK.
        press(RIGHT_SOFT, UP, OK);
        assertTrue(console.toString().contains("opened bottom banner"));
        assertFalse(DeviceInfo.isBottomAdFocused());
    }

    @Test
    public void removeAdsAnswersUnpaidAndAdsStay() {
        // The stub's billing always answers unpaid, so the alert and the unchanged menu are the
        // only outcomes to check.
        choose(menu, "Remove Ads");
        await("the purchase answer", () -> current() instanceof Alert);
        assertTrue(((Alert) current()).getString().contains("not completed"));
        // The alert's one command returns to the main screen it was shown over.
        command();
        await("the main menu", () -> current() == menu);
        assertTrue(DeviceInfo.isAdsEnabled());
        assertTrue(Arrays.asList(Texts.titles).contains("Remove Ads"));
    }

    @Test
    public void moreAppsOpensTheSdkItem() {
        choose(menu, "More Apps");
        // The label comes from the descriptor's Ads-Menu-Item property.
        assertTrue(console.toString().contains("opened menu item, More Apps"));
        assertSame(menu, current());
    }

    @Test
    public void tapOnTheHelpPageBottomBannerOpensIt() {
        choose(menu, "Help");
        await("the help page", () -> current() instanceof WitchSceneCanvas);
        // Aims at the middle of the bottom banner, which sits just above the Back image. For
        // example, a 320-high page with a 30-high Back image and a 50-high banner gives y = 320 -
        // 30 - 25 = 265.
        int y = current().getHeight() - menu.backKeyImage.getHeight() - DeviceInfo.getBottomAdHeight() / 2;
        tap(120, y);
        // Leaves the help page so the next test's setup finds the menu. The banner's print is
        // checked afterwards, because nothing else waits between the tap and the check.
        press(RIGHT_SOFT);
        assertTrue(console.toString().contains("opened bottom banner"));
    }
}

/*
 * Stand-in for the outside ad SDK the app is built against. It is not that SDK:
 * there is no ad network here. It answers from the MIDlet's descriptor
 * (Ads-Enabled, Ads-Menu-Item), draws plain numbered banners, prints on the
 * console what is opened, and its billing always answers unpaid.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class DeviceInfo {

    private static final int BANNER_HEIGHT = 50;
    private static final int REFRESH_INTERVAL = 30;

    private static MIDlet midlet;
    private static Displayable mainScreen;
    private static boolean adsEnabled;
    private static String menuItemLabel;
    private static int screenWidth, screenHeight, bottomEdge;
    private static int topWidth, topHeight = BANNER_HEIGHT, bottomWidth, bottomHeight = BANNER_HEIGHT;
    private static boolean topFocused, bottomFocused;
    private static int adNumber = 0;

    public DeviceInfo(MIDlet midlet, Displayable mainScreen) {
        DeviceInfo.midlet = midlet;
        DeviceInfo.mainScreen = mainScreen;
        adsEnabled = "true".equals(midlet.getAppProperty("Ads-Enabled"));
        menuItemLabel = midlet.getAppProperty("Ads-Menu-Item");
    }

    public static String getModel() {
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }

    public static void splashFinished() {
        showScreen(mainScreen);
    }

    public static void showScreen(Displayable d) {
        Display.getDisplay(midlet).setCurrent(d);
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static boolean hasMenuItem() {
        return menuItemLabel != null;
    }

    public static String getMenuItemLabel() {
        return menuItemLabel;
    }

    public static boolean offersRemoveAds() {
        return adsEnabled;
    }

    public static boolean hasTopAd() {
        return adsEnabled;
    }

    public static boolean hasBottomAd() {
        return adsEnabled;
    }

    public static void setTopAdFocused(boolean focused) {
        topFocused = focused;
    }

    public static void setBottomAdFocused(boolean focused) {
        bottomFocused = focused;
    }

    public static boolean isTopAdFocused() {
        return topFocused;
    }

    public static boolean isBottomAdFocused() {
        return bottomFocused;
    }

    public static void openTopAd() {
        System.out.println("DeviceInfo: opened top banner, Ad " + adNumber);
    }

    public static void openBottomAd() {
        System.out.println("DeviceInfo: opened bottom banner, Ad " + adNumber);
    }

    public static void openMenuItem() {
        System.out.println("DeviceInfo: opened menu item, " + menuItemLabel);
    }

    public static int getTopAdHeight() {
        return topHeight;
    }

    public static int getBottomAdHeight() {
        return bottomHeight;
    }

    public static void setTopAdSize(int width, int height) {
        topWidth = width;
        topHeight = height;
    }

    public static void setBottomAdSize(int width, int height) {
        bottomWidth = width;
        bottomHeight = height;
    }

    // mode is the SDK's layout mode; this stand-in lays banners out one way only
    public static void setAdArea(int width, int height, int mode, int y) {
        screenWidth = width;
        screenHeight = height;
        bottomEdge = y;
    }

    public static void drawTopAd(Graphics g) {
        drawBanner(g, topWidth, topHeight, 0, topFocused);
    }

    public static void drawBottomAd(Graphics g) {
        drawBanner(g, bottomWidth, bottomHeight, bottomEdge - bottomHeight, bottomFocused);
    }

    private static void drawBanner(Graphics g, int width, int height, int y, boolean focused) {
        if (width <= 0 || width > screenWidth) {
            width = screenWidth;
        }
        int x = (screenWidth - width) / 2;
        g.setColor(0x3366cc);
        g.fillRect(x, y, width, height);
        g.setColor(0xffffff);
        g.drawString("Ad " + adNumber, screenWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
        if (focused) {
            g.setColor(0xffff00);
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    public static void refreshAds() {
        adNumber++;
    }

    public static int getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    public static void stop() {
        Alert about = new Alert("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion "
                + midlet.getAppProperty("MIDlet-Version") + "\n" + midlet.getAppProperty("MIDlet-Vendor"),
                null, AlertType.INFO);
        Display.getDisplay(midlet).setCurrent(about, mainScreen);
    }

    // Remove Ads: the purchase goes to a billing service, which this stand-in has not; it answers unpaid.
    public static void reset() {
        Alert unpaid = new Alert("Remove Ads", "The purchase was not completed. Ads stay on.", null, AlertType.INFO);
        Display.getDisplay(midlet).setCurrent(unpaid, mainScreen);
    }

    public static Displayable getExitScreen() {
        Form exit = new Form("Exit");
        exit.append("Thanks for playing " + midlet.getAppProperty("MIDlet-Name") + ".");
        exit.addCommand(new Command("Exit", Command.EXIT, 1));
        exit.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                midlet.notifyDestroyed();
            }
        });
        return exit;
    }
}

/*
 * Entry point that builds the shared objects and hands them to the screens: the MainCanvas model
 * comes first, then WitchCanvas, which takes the model, then SoundManager, which takes
 * WitchCanvas. startApp sets up the DeviceInfo ad area and shows the splash screen, and the
 * canvases reach the model, sound and display through the public fields and setScreen.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.DeviceInfo;

public class MyMidlet
        extends MIDlet
{
public MainCanvas model;
public WitchCanvas witchCanvas;
public SoundManager sound;
Display display;
Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

/**
 * This is a field initializer, so it runs before the constructor body, while model, witchCanvas
 * and sound are still null.
 */
private SplashScreen splash = new SplashScreen(
    this);

public MyMidlet()
{

    this.model = new MainCanvas(this);
    new InfoCanvas(this);
    
    this.witchCanvas = new WitchCanvas(this, this.model);
    this.sound = new SoundManager( witchCanvas);
    new RecordStoreOpener();

    this.display = getDisplay();
}

public final Display getDisplay()
{
    return Display.getDisplay(this);
}

private DeviceInfo deviceInfo;

protected void startApp()
{
    this.deviceInfo = new DeviceInfo(this, this.model);

    int scWidth = 240;
    int scHeight = 320;
    byte supportedScreen = 2;
    int scBase = 300;
    DeviceInfo.setAdArea( scWidth,scHeight,supportedScreen, scBase);   
    DeviceInfo.refreshAds();
    this.display.setCurrent( this.splash );
}

public final void showAbout()
{
    DeviceInfo.stop();
}

public static void removeAds()
{
    DeviceInfo.reset();
}

public void pauseApp()
{
}

public void destroyApp(boolean unconditional)
{
    try
    {
        System.gc();
        notifyDestroyed();
    }
    catch (Exception localException) {}
}

public final void setScreen(Displayable s)
{
    this.display.setCurrent(s);
}
}

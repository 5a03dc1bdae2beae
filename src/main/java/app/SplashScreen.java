/*
 * Shows a two-stage splash screen. showNotify starts a timer that requests a repaint every 500 ms
 * after a 100 ms delay, and each paint advances frame by one. Paints 1 to 3 show the centered logo
 * (except on model J216), and paints 4 to 6 show the app name image. The seventh paint stops the
 * timer, has the model build the menu and reports the end to DeviceInfo.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class SplashScreen extends Canvas {
    public SplashScreen(MyMidlet myMidlet) {
        frame = 0;
        setFullScreenMode(true);
        midlet = myMidlet;
        try {
            logoImage = Image.createImage("/loadimage/logo.png");
            nameImage = Image.createImage("/AppName1.png");
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        // frame counts paint calls rather than timer ticks, so repaints that the system merges or
        // adds change the timing.
        frame++;

        if(frame <= 3) {
            if(!DeviceInfo.getModel().equals("J216")) {
                g.drawImage(logoImage, this.getWidth() / 2, this.getHeight() / 2, 3);
            }
        } else if((frame > 3) && (frame <= 6)) {
            g.drawImage(nameImage, (g.getClipWidth() / 2), (g.getClipHeight() / 2), 3);
        } else if(frame == 7) {
            timer.cancel();
            timer = null;
            stopTimer();
            midlet.model.buildMenu();
            DeviceInfo.splashFinished();
        }
    }

    protected final void showNotify() {
        // frame is never reset, so hiding and showing the screen again resumes the sequence where
        // it stopped.
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new SplashRepaintTask(this), 100L, 500L);
        }
    }

    protected final void hideNotify() {
        stopTimer();
    }

    final void refresh() {
        repaint();
    }

    private void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private MyMidlet midlet;
    private Image logoImage, nameImage;
    private Timer timer;
    private int frame;
}

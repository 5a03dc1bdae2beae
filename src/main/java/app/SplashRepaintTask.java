/*
 * Timer task that asks its SplashScreen to repaint each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask {

    public SplashRepaintTask(SplashScreen splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.refresh();
    }
    private SplashScreen splash;
}

package app;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask {

    public SplashRepaintTask(SplashScreen splashscreen1, SplashScreen scr) {
        splash = scr;
    }

    public final void run() {
        splash.refresh();
    }
    private SplashScreen splash;
}

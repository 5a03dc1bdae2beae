/*
 * Timer task that calls tick on its WitchSceneCanvas each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    public RepaintTask(WitchSceneCanvas witchSceneCanvas) {
        owner = witchSceneCanvas;
    }

    public final void run() {
        owner.tick();
    }

     private WitchSceneCanvas owner;
}

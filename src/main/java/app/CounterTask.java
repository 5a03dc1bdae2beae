/*
 * Each timer run advances the witch canvas's frame counter and then forces an immediate repaint.
 */
package app;

import java.util.TimerTask;

final class CounterTask extends TimerTask {

   private WitchCanvas witchCanvas;

   CounterTask(WitchCanvas witchCanvas) {
      this.witchCanvas = witchCanvas;
   }

   public final void run() {
      ++this.witchCanvas.frame;
      this.witchCanvas.refresh();
   }
}

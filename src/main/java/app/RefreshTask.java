/*
 * Runs once per timer period to count a tick on one canvas and then force a repaint of the other.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

   private MainCanvas gameCanvas;
   private MainCanvas displayCanvas;

   RefreshTask(MainCanvas displayCanvas, MainCanvas gameCanvas) {
      this.displayCanvas = displayCanvas;
      this.gameCanvas = gameCanvas;
   }

   public final void run() {
      this.gameCanvas.onTick();
      // With onTick's own increment, tickCount rises by two per run.
      ++this.gameCanvas.tickCount;
      this.displayCanvas.refresh();
   }
}

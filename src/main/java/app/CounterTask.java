package app;

import java.util.TimerTask;

final class CounterTask extends TimerTask {

   private WitchCanvas gameScreen;

   CounterTask(WitchCanvas gameScreen) {
      this.gameScreen = gameScreen;
   }

   public final void run() {
      ++this.gameScreen.midlet.witchCanvas.frame;
      this.gameScreen.refresh();
   }
}

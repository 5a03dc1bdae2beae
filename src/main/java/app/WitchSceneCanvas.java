/*
 * Shows scrollable help text. The text is wrapped to the screen width less 10 px, and recalcLayout
 * works out how many rows fit between the top and bottom strips and how far the text can scroll.
 * paint draws the visible rows, a scrollbar, the back key and the DeviceInfo ads, or else a notice
 * asking for portrait mode. Up and down keys or a vertical swipe move one row, and the -7 key or a
 * tap on the back key returns to the MainCanvas as screen 1. While the canvas is shown, a Timer
 * schedules a RepaintTask each second.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.DeviceInfo;

public final class WitchSceneCanvas
  extends Canvas
{
  private Timer timer;
  private String infoText = " Creeps are up and your mobile screen is now their home. Use this app to play prank on your friends. Just ask them to focus on the image at the creepy home screen. As they get immersed in the app within a few seconds a scary witch startles them. \n  1.) 2, 4, 6, 8, 5 as Up, Down, Left, Right & Ok keys. \n \n \n \n \n \n \n";
  private TextWrapper wrapper;
  private int topMargin = 30;
  private int leftMargin = 3;  
  /**
   * recalcLayout overwrites this value and every paint resets it, then advances it row by row, so
   * it acts as the drawing cursor.
   */
  public int listTop = this.topMargin + 10;
  private int selectedIndex;
  private Vector lines;
  private int lineCount;
  private int visibleLines;
  private int scrollRange;
  private int firstLine;
  private MainCanvas gameModel;
  private MyMidlet midlet;
  private Font font;
  private int pointerX = -10;
  private int pointerY = -10;
  /**
   * paint sets this when the stored pointer lies on the back key, and pointerReleased reads it, so
   * a press must be painted before its release counts.
   */
  private boolean backPressed = false;
  private int pressY;
  private int lastY = 0;
  
  private int frame = 0;
  
  public WitchSceneCanvas(MyMidlet midlet, MainCanvas gameModel)
  {
    this.midlet = midlet;
    this.gameModel = gameModel;
 
    setFullScreenMode(true);
    this.font = MainCanvas.font;
    this.wrapper = new TextWrapper();
    this.wrapper.wrap(this.infoText, getWidth() - 10, this.font);
    this.lines = this.wrapper.getLines();
    recalcLayout();
  }
  
  public final void tick()
  {
    // Reload the DeviceInfo content once its refresh interval has passed
    this.frame += 1;
    // The interval is counted in calls to tick: with an interval of 30, the ads reload on the 30th
    // call and the count restarts.
    if (this.frame >= DeviceInfo.getRefreshInterval())
    {
      DeviceInfo.refreshAds();
      this.frame = 0;
    }
    repaint();
    serviceRepaints();
  }
  
  private void recalcLayout()
  {
    this.lineCount = this.lines.size();
    // Example: a height of 320, a 30 px back key and a 14 px font give visibleLines = (320 - 60) /
    // 16 = 16. With 25 lines, scrollRange is 9 and selectedIndex starts at 15, the last visible
    // row.
    this.listTop = (this.gameModel.backKeyImage.getHeight() + 10);
    // The shift doubles the key height, reserving a strip at the top and the bottom, and each row
    // is the font height plus 2 px.
    this.visibleLines = ((getHeight() - (this.gameModel.backKeyImage.getHeight() << 1)) / (this.font.getHeight() + 2));
    this.selectedIndex = (this.visibleLines - 1);
    this.scrollRange = (this.lineCount - this.visibleLines);
    this.firstLine = 0;
  }
  
  public final void sizeChanged(int w, int h)
  {
    this.wrapper.wrap(this.infoText, getWidth() - 10, this.font);
    this.lines = this.wrapper.getLines();
    recalcLayout();
    repaint();
  }
  
  public final void paint(Graphics g)
  {
    // A width of 240 or a height of 320 is enough to select the normal layout; any other size gets
    // the portrait notice.
    if ((getWidth() == 240) || (getHeight() == 320))
    {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setFont(this.font);
      this.leftMargin = 10;
      this.listTop = this.gameModel.backKeyImage.getHeight();
      int i = Math.min(this.visibleLines, this.lineCount);
      int j = this.firstLine;
      if (this.scrollRange > 0)
      {
        // Scrollbar: track, border, then the thumb at the current offset
        int trackHeight = this.visibleLines * (this.font.getHeight() + 2);
        // Example: a 256 px track with scrollRange 9 gives a 25 px step and a remainder of 6. The
        // thumb is then 31 px tall, and at firstLine 9 it spans 225 to 256, the bottom of the
        // track.
        int barHeight = trackHeight / (this.scrollRange + 1);
        int remainder = trackHeight % (this.scrollRange + 1);
        g.setColor(14212601);
        g.fillRect(getWidth() - 4 - 3, this.listTop, 4, trackHeight);
        

        g.setColor(210, 210, 210);
        g.drawRect(getWidth() - 4 - 3, this.listTop, 4, trackHeight);
        

        g.setColor(0);
        g.fillRect(getWidth() - 4 - 3, this.listTop + barHeight * this.firstLine, 4, barHeight + remainder);
      }
      g.setColor(0);
      for (int m = 0; m < i; m++)
      {
        String line = (String)this.lines.elementAt(j);
        g.drawString(line, this.leftMargin, this.listTop, 20);
        this.listTop += this.font.getHeight();
        this.listTop += 2;
        j++;
      }
      String text = "Back";
      if (text.length() > 0)
      {
        // Hit test on the back key's bottom-right rectangle; a hit sets backPressed and fills a
        // highlight behind the key.
        if ((this.pointerX > getWidth() - this.gameModel.backKeyImage.getWidth()) && (this.pointerX < getWidth()))
        {
          if ((this.pointerY > getHeight() - this.gameModel.backKeyImage.getHeight()) && (this.pointerY < getHeight()))
          {
            this.backPressed = true;
            g.setColor(200, 0, 200);
            g.fillRect(getWidth() - this.gameModel.backKeyImage.getWidth() - this.gameModel.backKeyImage.getWidth() / 8,
              
              getHeight() - this.gameModel.backKeyImage.getHeight() - 4,
              this.gameModel.backKeyImage
              .getWidth() + 10, 
              
              getHeight());
          }
          g.drawImage(this.gameModel.backKeyImage, 
            getWidth() - 4, 
            getHeight() - 2, 
            
            40);
        }
        else
        {
          g.drawImage(this.gameModel.backKeyImage, getWidth() - 4, getHeight() - 2, 40);
        }
      }
    }
    else
    {
      g.setFont(this.font);
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(255, 255, 255);
      // Anchor 65 is HCENTER|BASELINE, and the four lines sit around mid-screen, one font height
      // apart.
      g.drawString("This application does not", getWidth() / 2, getHeight() / 2 - this.font.getHeight(), 65);
      g.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2, 65);
      g.drawString("Please shift your device", getWidth() / 2, getHeight() / 2 + this.font.getHeight(), 65);
      g.drawString(" to Portrait mode.", getWidth() / 2, getHeight() / 2 + 2 * this.font.getHeight(), 65);
    }
    if (DeviceInfo.isAdsEnabled())
    {
      DeviceInfo.setAdArea(getWidth(), getHeight(), 0, getHeight() - this.gameModel.backKeyImage.getHeight() - 5);
      DeviceInfo.drawTopAd(g);
      DeviceInfo.drawBottomAd(g);
    }
  }
  
  private void scrollDown()
  {
    // selectedIndex tracks the bottom visible row. For example, with 16 visible rows, selected 15
    // and firstLine 0, one step gives 16, which is past the window, so firstLine becomes 1;
    // stepping stops at lineCount - 1.
    if (this.lineCount > this.visibleLines)
    {
      if (this.selectedIndex == this.lineCount - 1)
      {
        this.selectedIndex = (this.lineCount - 1);
        System.out.println("Hello -------------1-----------     " + this.selectedIndex);
        return;
      }
      this.selectedIndex += 1;
      if (this.selectedIndex >= this.firstLine + this.visibleLines) {
        this.firstLine += 1;
      }
    }
  }
  
  private void scrollUp()
  {
    // Stepping stops at visibleLines - 1, the value recalcLayout sets; for example, selected 16
    // with firstLine 1 steps to 15, and firstLine drops back to 0.
    if (this.lineCount > this.visibleLines)
    {
      if (this.selectedIndex == this.visibleLines - 1)
      {
        this.selectedIndex = (this.visibleLines - 1);
        System.out.println("Hello -------------2-----------    " + this.selectedIndex);
        return;
      }
      this.selectedIndex -= 1;
      if (this.selectedIndex < this.firstLine + this.visibleLines) {
        this.firstLine -= 1;
      }
    }
  }
  
  public final void pointerDragged(int x, int y)
  {
    repaint();
  }
  
  public final void pointerReleased(int x, int y)
  {
    this.lastY = y;
    if (this.backPressed)
    {
      // recalcLayout puts the scroll back to the first row, so the next visit starts at the top.
      recalcLayout();
      this.gameModel.buildMenu();
      this.midlet.setScreen(this.gameModel);
      this.midlet.model.screen = 1;
      this.listTop = 0;
      if (DeviceInfo.isAdsEnabled())
      {
        DeviceInfo.setTopAdFocused(true);
        this.gameModel.selectedIndex = -1;
      }
      else
      {
        this.gameModel.selectedIndex = 0;
      }
    }
    this.backPressed = false;
    
    this.pointerX = -10;
    this.pointerY = -10;
    if (DeviceInfo.isAdsEnabled())
    {
      DeviceInfo.setTopAdFocused(false);
      DeviceInfo.setBottomAdFocused(false);
    }
    // A swipe up scrolls down, a swipe down scrolls up
    if (this.pressY > this.lastY) {
      // Each release moves at most one row whatever the distance, and a release at the press
      // height does not scroll.
      scrollDown();
    } else if (this.pressY < this.lastY) {
      scrollUp();
    }
    repaint();
  }
  
  public final void pointerPressed(int x, int y)
  {
    this.pressY = y;
    if (DeviceInfo.isAdsEnabled())
    {
      // A tap in the top ad strip opens the top ad; the bottom strip is the band, as tall as the
      // bottom ad, directly above the back key row.
      if ((x > 0) && (x < getWidth()) && (y > 0) && 
      
        (y < DeviceInfo.getTopAdHeight()))
      {
        DeviceInfo.setTopAdFocused(true);
        DeviceInfo.openTopAd();
        DeviceInfo.setBottomAdFocused(false);
      }
      else if ((x > 0) && (x < getWidth()) && (y > getHeight() - this.gameModel.backKeyImage.getHeight() - DeviceInfo.getBottomAdHeight()) && 
      
        (y < getHeight() - this.gameModel.backKeyImage.getHeight()))
      {
        DeviceInfo.setTopAdFocused(false);
        DeviceInfo.setBottomAdFocused(true);
        DeviceInfo.openBottomAd();
      }
    }
    this.pointerX = x;
    this.pointerY = y;
    repaint();
  }
  
  public final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    case -1: 
    case KEY_NUM2: 
      
      scrollUp();
      // The up and down keys scroll one row and also move focus to the top or bottom ad.
      if (DeviceInfo.isAdsEnabled())
      {
        DeviceInfo.setTopAdFocused(true);
        DeviceInfo.setBottomAdFocused(false);
      }
      break;
    case -2: 
    case KEY_NUM8: 
      scrollDown();
      if (DeviceInfo.isAdsEnabled())
      {
        DeviceInfo.setTopAdFocused(false);
        DeviceInfo.setBottomAdFocused(true);
      }
      break;
    case -7: 
      // Unlike the touch back path, this does not call recalcLayout, so the scroll position is
      // kept for the next visit.
      this.gameModel.resetToMenu();
      this.gameModel.buildMenu();
      this.midlet.setScreen(this.gameModel);
      this.midlet.model.screen = 1;
      this.listTop = 0;
      break;
    case -5: 
    case KEY_NUM5: 
      if (DeviceInfo.isAdsEnabled())
      {
        // Opening the top ad clears both flags, so the bottom check below cannot also fire on the
        // same press.
        if (DeviceInfo.isTopAdFocused())
        {
          DeviceInfo.openTopAd();
          DeviceInfo.setTopAdFocused(false);
          DeviceInfo.setBottomAdFocused(false);
        }
        if (DeviceInfo.isBottomAdFocused())
        {
          DeviceInfo.openBottomAd();
          DeviceInfo.setTopAdFocused(false);
          DeviceInfo.setBottomAdFocused(false);
        }
      }
      break;
    }
  }
  
  protected final void showNotify()
  {
    // The null guard avoids a second Timer; the task first runs after 100 ms and then every 1000
    // ms.
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.timer.schedule(new RepaintTask(this), 100L, 1000L); }
  }
  
  protected final void hideNotify()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
  }
}

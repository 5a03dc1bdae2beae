/*
 * Plays the scare on a full-screen canvas. Each paint draws the model's background centred; from
 * frame 7 it adds the illusion image, a single scream picked by model.illusionIndex and a single
 * 2-second vibration. From frame 10 it adds the back and replay key images, stops its timer and
 * marks itself finished. frame is only read here, and the Timer started in showNotify and
 * cancelled in hideNotify schedules a CounterTask each second. Keys return to the MainCanvas once
 * finished, or move focus between the top and bottom DeviceInfo ads.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class WitchCanvas
  extends Canvas
{
  public int frame = 0;
  private Timer timer;
  private MainCanvas model;
  private Image[] images = new Image[5];
  static int imageCount;
  private boolean finished = false;
  MyMidlet midlet;
  // Sound and vibration fire only once
  static boolean vibrated = false;
  /**
   * Both flags are static, so every instance shares them, and nothing in this class clears them.
   */
  static boolean sounded = false;
  


  /**
   * These are two toggle pairs: down-key presses alternate focus between the bottom and top ads
   * through the first pair, and up-key presses alternate between top and bottom through the
   * second.
   */
  private boolean bottomSelectedByDown = false;
  private boolean downSelectsBottom = true;
  private boolean upSelectsTop = true;
  private boolean topSelectedByUp = false;
  
  public WitchCanvas(MyMidlet midlet, MainCanvas model)
  {
    setFullScreenMode(true);
    this.midlet = midlet;
    this.model = model;
    // The images must load before the size query; if slot 0 failed to load it is null, and
    // getWidth throws NullPointerException out of the constructor.
    loadImages();
    this.images[0].getWidth();
    System.out.println(" Line 1");
  }
  
  private void loadImages()
  {
    for (int j = 0; j < 2; j++)
    {
      int i = j + 1;
      try
      {
        System.out.println("imagN====" + i);
        // For j = 0 this reads /moveimage/1.png; an IOException is printed and leaves that slot
        // null.
        this.images[j] = Image.createImage("/moveimage/" + i + ".png");
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public final void paint(Graphics g)
  {
    // Anchor 3 is HCENTER|VCENTER, so the image is centred on the screen.
    g.drawImage(this.model.backImage,
      getWidth() / 2,
      getHeight() / 2, 
      3);
    if (this.frame >= 7)
    {
      g.drawImage(this.model.illusionImage,
        getWidth() / 2, 
        getHeight() / 2, 
        3);
      // The sounded check keeps later repaints from replaying the scream. Indexes 1 and 5 both
      // play playScreamMale1, and any other index plays nothing but still vibrates.
      if (this.model.illusionIndex == 0)
      {
        if (!sounded)
        {
          this.midlet.sound.playScreamMale2();
          System.out.println(">>>>>>>>>>>>>playsoundface2>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      else if (this.model.illusionIndex == 1)
      {
        if (!sounded)
        {
          this.midlet.sound.playScreamMale1();
          System.out.println(">>>>>>>>>>>>>playsoundface1>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      else if (this.model.illusionIndex == 2)
      {
        if (!sounded)
        {
          this.midlet.sound.playScream3();
          System.out.println(">>>>>>>>>>>>>playsoundface3>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      else if (this.model.illusionIndex == 3)
      {
        if (!sounded)
        {
          this.midlet.sound.playScream1();
          System.out.println(">>>>>>>>>>>>>playcsoundface5>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      else if (this.model.illusionIndex == 4)
      {
        if (!sounded)
        {
          this.midlet.sound.playScream2();
          System.out.println(">>>>>>>>>>>>>playcsoundface6>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      else if (this.model.illusionIndex == 5)
      {
        if (!sounded)
        {
          this.midlet.sound.playScreamMale1();
          System.out.println(">>>>>>>>>>>>>playsoundface1>>>>>>>>>>>>>");
          sounded = true;
        }
      }
      if (!vibrated)
      {
        this.midlet.display.vibrate(2000);
        System.out.println(":::::::::::::::vibrate::::");
        vibrated = true;
      }
    }
    // Anchor 40 is RIGHT|BOTTOM and 36 is LEFT|BOTTOM, which places the two keys in the bottom
    // corners 3 px in. Setting finished here is what lets keyPressed act.
    if (this.frame >= 10)
    {
      g.drawImage(this.model.backKeyImage,
        getWidth() - 3, 
        getHeight() - 2, 
        40);
      g.drawImage(this.model.replayKeyImage,
        3, 
        getHeight() - 2, 
        36);
      stopTimer();
      this.finished = true;
    }
    if (DeviceInfo.isAdsEnabled())
    {
      if (DeviceInfo.getBottomAdHeight() > 32) {
        DeviceInfo.setBottomAdSize(getWidth(), 32);
      }
      if (DeviceInfo.getTopAdHeight() > 32) {
        DeviceInfo.setTopAdSize(getWidth(), 32);
      }
      // The ad base sits 5 px above the back key row; for example, a 320 px screen with a 30 px
      // key gives 285.
      DeviceInfo.setAdArea(getWidth(), getHeight(), 0, getHeight() - this.model.backKeyImage.getHeight() - 5);
      DeviceInfo.drawTopAd(g);
      DeviceInfo.drawBottomAd(g);
    }
  }
  
  protected final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    case -7: 
      // The key is ignored until paint has reached frame 10 and set finished.
      if ((this.frame >= 10) && (this.finished))
      {
        // With ads on, a top ad takes focus and selectedIndex becomes -1; otherwise item 0 is
        // selected. With ads off, selectedIndex is left unchanged.
        if (DeviceInfo.isAdsEnabled()) {
          if (DeviceInfo.hasTopAd())
          {
            DeviceInfo.setTopAdFocused(true);
            DeviceInfo.setBottomAdFocused(false);
            this.model.selectedIndex = -1;
          }
          else
          {
            this.model.selectedIndex = 0;
          }
        }
        this.midlet.sound.stopAll();
        // Returns to the model as screen 1 with a rebuilt menu and its timer running, and clears
        // both chosen flags so the next run starts unselected.
        this.midlet.model.screen = 1;
        this.midlet.display.setCurrent(this.model);
        this.midlet.model.buildMenu();
        this.midlet.witchCanvas.stopTimer();
        this.midlet.model.startTimer();
        
        MainCanvas.bgChosen = false;
        MainCanvas.illusionChosen = false;
        this.finished = true;
        System.gc();
      }
      break;
    case -6: 
      // This is the same exit as above, but it goes to screen 2, does not rebuild the menu and
      // resets maxIndex to 0.
      if ((this.frame >= 10) && (this.finished))
      {
        if (DeviceInfo.isAdsEnabled()) {
          if (DeviceInfo.hasTopAd())
          {
            DeviceInfo.setTopAdFocused(true);
            DeviceInfo.setBottomAdFocused(false);
            this.model.selectedIndex = -1;
          }
          else
          {
            this.model.selectedIndex = 0;
            DeviceInfo.setBottomAdFocused(false);
          }
        }
        this.midlet.sound.stopAll();
        this.midlet.display.setCurrent(this.model);
        this.midlet.model.screen = 2;
        

        MainCanvas.bgChosen = false;
        MainCanvas.illusionChosen = false;
        this.midlet.model.startTimer();
        this.midlet.witchCanvas.stopTimer();
        this.midlet.model.maxIndex = 0;
        this.finished = true;
        System.gc();
      }
      break;
    case -5: 
    case KEY_NUM5: 
      if (DeviceInfo.isAdsEnabled())
      {
        // The top ad wins: the break skips the bottom check, so one press opens at most one ad,
        // and sound stops first.
        if (DeviceInfo.isTopAdFocused())
        {
          if (DeviceInfo.hasTopAd())
          {
            this.midlet.sound.stopAll();
            DeviceInfo.openTopAd();
          }
          break;
        }
        if ((DeviceInfo.isBottomAdFocused()) && (DeviceInfo.hasBottomAd()))
        {
          this.midlet.sound.stopAll();
          DeviceInfo.openBottomAd();
        }
      }
      break;
    case -4: 
    case KEY_NUM6: 
      if (DeviceInfo.isAdsEnabled())
      {
        DeviceInfo.setTopAdFocused(true);
        DeviceInfo.setBottomAdFocused(false);
      }
      break;
    case -3: 
    case KEY_NUM4: 
      if (DeviceInfo.isAdsEnabled())
      {
        DeviceInfo.setTopAdFocused(true);
        DeviceInfo.setBottomAdFocused(false);
      }
      break;
    case -2: 
    case KEY_NUM8: 
      if (DeviceInfo.isAdsEnabled())
      {
        // The first press focuses the bottom ad only if one exists. The next press returns focus
        // to the top only if a top ad exists; otherwise the state stays put.
        if (this.downSelectsBottom)
        {
          if (DeviceInfo.hasBottomAd())
          {
            DeviceInfo.setBottomAdFocused(true);
            DeviceInfo.setTopAdFocused(false);
            this.downSelectsBottom = false;
            this.bottomSelectedByDown = true;
          }
        }
        else if ((this.bottomSelectedByDown) && (DeviceInfo.hasTopAd()))
        {
          DeviceInfo.setBottomAdFocused(false);
          DeviceInfo.setTopAdFocused(true);
          this.downSelectsBottom = true;
          this.bottomSelectedByDown = false;
        }
      }
      break;
    case -1: 
    case KEY_NUM2: 
      if (DeviceInfo.isAdsEnabled())
      {
        // The first press focuses the top ad; the next moves focus to the bottom ad without
        // checking that one exists.
        if (this.upSelectsTop)
        {
          DeviceInfo.setTopAdFocused(true);
          DeviceInfo.setBottomAdFocused(false);
          this.upSelectsTop = false;
          this.topSelectedByUp = true;
        }
        else if (this.topSelectedByUp)
        {
          this.upSelectsTop = true;
          this.topSelectedByUp = false;
          DeviceInfo.setTopAdFocused(false);
          DeviceInfo.setBottomAdFocused(true);
        }
      }
      break;
    default:
      break;
    }
    repaint();
  }
  
  public final void refresh()
  {
    repaint();
    serviceRepaints();
  }
  
  /**
   * The timer runs only while the canvas is visible, and hiding it also stops all sound.
   */
  protected final void showNotify()
  {
    try
    {
      startTimer();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  protected final void hideNotify()
  {
    try
    {
      stopTimer();
      this.midlet.sound.stopAll();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public final void startTimer()
  {
    // The null guard prevents a second Timer; the task runs at once and then every 1000 ms.
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.timer.schedule(new CounterTask(this), 0L, 1000L); }
  }
  
  private void stopTimer()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      // A cancelled Timer cannot be rescheduled, so it is dropped and startTimer creates a new
      // one.
      this.timer = null;
    }
  }
}

/*
 * Draws a full-screen canvas whose integer screen field picks what is shown. Screen 1 is the title
 * menu, screen 2 is a randomly chosen background with two phrase lines and one button, and screen
 * 6 hands the display to a help canvas. Key presses move selectedIndex through the rows and, when
 * ads are enabled, through top and bottom ad slots. The select keys then act on the chosen row
 * number. While the canvas is visible, a timer runs a RefreshTask once a second to count ticks,
 * refresh ads now and then, and repaint. paint and keyPressed both read the Texts.titles list and
 * maxIndex, which buildMenu sets.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class MainCanvas extends Canvas {

   /**
    * Static and shared by all instances; every call to keyPressed clears it first.
    */
   private static boolean keyPending = false;
   private MyMidlet midlet;
   /**
    * Besides being readable from the package, its height pushes the screen 2 button block down by
    * one fifth of that height.
    */
   Image backKeyImage;
   Image replayKeyImage;
   private Image appNameImage;
   private Image backgroundImage;
   private Image bgImage;
   /**
    * Only slots 0 and 1 are loaded. Slot 0 is drawn behind the selected row and slot 1 behind
    * every other row, and slot 0's size sets the row spacing.
    */
   private Image[] menuBars = new Image[3];
   /**
    * 1 is the title menu, 2 is the phrase screen with its start button, 3 draws a small filled
    * box, 4 and 5 draw only the dark fill, and 6 switches the display to the help canvas.
    */
   int screen = 1;
   /**
    * Index of the last selectable row. buildMenu sets it to titles.length - 1, and entering screen
    * 2 sets it to 0 because that screen has one usable button.
    */
   int maxIndex;
   /**
    * Static, so both dimensions are captured once in the constructor after full-screen mode is
    * set, and every instance shares them.
    */
   private static int screenHeight;
   private static int screenWidth;
   static Font font;
   /**
    * Compared with each row's index in paint to choose the highlighted bar; keyPressed moves it
    * and reads it back as the choice.
    */
   int selectedIndex = 0;
   private boolean ready = false;
   /**
    * Both flags are set by buildMenu and tell keyPressed which action each row number maps to,
    * because the extra item and Remove Ads shift the later rows down.
    */
   private boolean hasExtraItem;
   private boolean hasRemoveAds;
   /**
    * Indexed by bgIndex (0 to 2) and illusionIndex (0 to 5); a slot whose file failed to load
    * stays null.
    */
   private Image[] backImages = new Image[3];
   private Image[] illusionImages = new Image[6];
   /**
    * Null whenever no timer is running, which lets startTimer and hideNotify tell whether one
    * exists.
    */
   private Timer timer;
   /**
    * Picks both the background image and the matching entries of Texts.phrases1 and
    * Texts.phrases2, so those arrays need at least three entries.
    */
   private int bgIndex;
   public int illusionIndex;
   /**
    * Built once in the constructor and shown when screen 6 is painted.
    */
   private WitchSceneCanvas helpScreen;
   public Image backImage;
   /**
    * Static, so once set, later calls to pickBackground on any instance reuse the same bgIndex
    * until the flag is cleared.
    */
   static boolean bgChosen = false;
   public Image illusionImage;
   /**
    * Static lock for illusionIndex, with the same rule as bgChosen.
    */
   static boolean illusionChosen = false;
   /**
    * Zeroed when the game starts. Timer runs add to it in both onTick and RefreshTask.run.
    */
   int tickCount = 0;
   /**
    * Counts ticks since the last ad refresh; onTick resets it to 0.
    */
   private int updateCount = 0;

   public MainCanvas(MyMidlet midlet) {
      // Full-screen mode is switched on before the size is read, so the stored width and height
      // cover the whole display rather than the area left beside a title or soft-key bar.
      this.setFullScreenMode(true);
      screenHeight = this.getHeight();
      screenWidth = this.getWidth();

      // One try block covers all of these loads. The first failure skips every load after it and
      // leaves those fields null, and the stack trace is only printed.
      try {
         this.bgImage = Image.createImage("/bg.png");
         // Shrinks the menu backdrop by 45 pixels in each direction. For example, a 240x200 image
         // becomes 195x155 and is then centred on screen 1.
         this.bgImage = scaleImage(this.bgImage, this.bgImage.getWidth() - 45, this.bgImage.getHeight() - 45);
         this.backKeyImage = Image.createImage("/4.png");
         this.replayKeyImage = Image.createImage("/s.png");
         this.backgroundImage = Image.createImage("/bkgnd.png");
         this.appNameImage = Image.createImage("/AppName1.png");
         this.menuBars[0] = Image.createImage("/menuimage/menubar.png");
         // Scaling to the image's own size hits scaleImage's equal-size shortcut and returns the
         // same image, so both menu bars keep their original size.
         this.menuBars[0] = scaleImage(this.menuBars[0], this.menuBars[0].getWidth(), this.menuBars[0].getHeight());
         this.menuBars[1] = Image.createImage("/menuimage/menubar1.png");
         this.menuBars[1] = scaleImage(this.menuBars[1], this.menuBars[1].getWidth(), this.menuBars[1].getHeight());
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.menuBars[0].getHeight();
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.midlet = midlet;
      // The help canvas gets this canvas as well as the midlet.
      this.helpScreen = new WitchSceneCanvas(midlet, this);

      // Each background gets its own try, so a missing file leaves only its own slot null and the
      // loop continues.
      for (int index = 0; index < 3; ++index) {
         try {
            System.out.println("imagN====" + index);
            this.backImages[index] = Image.createImage("/backImag/" + index + ".png");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Unlike the loop above, one try wraps the whole loop, so the first missing illusion image
      // stops loading the rest.
      try {
         for (int index = 0; index <= 5; ++index) {
            this.illusionImages[index] = Image.createImage("/illsuion/" + index + ".png");
         }
      } catch (Exception e) {
         System.out.println("--In Image Loading...");
      }
   }

   // Nearest-neighbour resize of an image to the given size.
   private static Image scaleImage(Image source, int newWidth, int newHeight) {
      // With no source, a blank mutable image of the requested size is returned instead.
      if (source == null) {
         return Image.createImage(newWidth, newHeight);
      } else {
         int height = source.getHeight();
         int width = source.getWidth();
         // The same instance is returned, with no pixel copy, when the size already matches.
         if (height == newHeight && width == newWidth) {
            return source;
         } else {
            int[] pixels = new int[width * height];
            // Copies the source's ARGB pixels into a row-major array with a scanline length equal
            // to the source width.
            source.getRGB(pixels, 0, width, 0, 0, width, height);
            int[] scaled = new int[newWidth * newHeight];

            for (int y = 0; y < newHeight; ++y) {
               int rowStart = y * newWidth;
               // Integer division maps each target row to a source row at or below the exact
               // position. For example, with a height of 100 and a newHeight of 50, target row 10
               // reads source row 20, and the result never reaches height.
               int sourceRow = y * height / newHeight;
               int sourceStart = sourceRow * width;

               for (int x = 0; x < newWidth; ++x) {
                  // Uses the same floor mapping across columns, so when shrinking some source
                  // columns are skipped and when enlarging some are repeated.
                  int sourceX = x * width / newWidth;
                  scaled[rowStart + x] = pixels[sourceStart + sourceX];
               }
            }

            // Passing true keeps each pixel's alpha, so transparent areas of the source stay
            // transparent.
            return Image.createRGBImage(scaled, newWidth, newHeight, true);
         }
      }
   }

   /**
    * Chooses one of four title lists from hasMenuItem and offersRemoveAds. Both outer branches
    * build identical lists; only the ads-enabled branch also resets the selection. For example,
    * with the extra item and Remove Ads, the list has six titles and maxIndex becomes 5.
    */
   public final void buildMenu() {
      if (!DeviceInfo.isAdsEnabled()) {
         if (!DeviceInfo.hasMenuItem()) {
            if (!DeviceInfo.offersRemoveAds()) {
               this.hasExtraItem = false;
               this.hasRemoveAds = false;
               Texts.titles = new String[]{"Start", "About", "Help", "Exit"};
            } else {
               this.hasExtraItem = false;
               this.hasRemoveAds = true;
               Texts.titles = new String[]{"Start", "Remove Ads", "About", "Help", "Exit"};
            }
         } else if (!DeviceInfo.offersRemoveAds()) {
            this.hasExtraItem = true;
            this.hasRemoveAds = false;
            Texts.titles = new String[]{"Start", DeviceInfo.getMenuItemLabel(), "About", "Help", "Exit"};
         } else {
            this.hasExtraItem = true;
            this.hasRemoveAds = true;
            Texts.titles = new String[]{"Start", DeviceInfo.getMenuItemLabel(), "Remove Ads", "About", "Help", "Exit"};
         }
      } else if (DeviceInfo.isAdsEnabled()) {
         if (!DeviceInfo.hasMenuItem()) {
            if (!DeviceInfo.offersRemoveAds()) {
               this.hasExtraItem = false;
               this.hasRemoveAds = false;
               Texts.titles = new String[]{"Start", "About", "Help", "Exit"};
            } else {
               this.hasExtraItem = false;
               this.hasRemoveAds = true;
               Texts.titles = new String[]{"Start", "Remove Ads", "About", "Help", "Exit"};
            }
         } else if (!DeviceInfo.offersRemoveAds()) {
            this.hasExtraItem = true;
            this.hasRemoveAds = false;
            Texts.titles = new String[]{"Start", DeviceInfo.getMenuItemLabel(), "About", "Help", "Exit"};
         } else {
            this.hasExtraItem = true;
            this.hasRemoveAds = true;
            Texts.titles = new String[]{"Start", DeviceInfo.getMenuItemLabel(), "Remove Ads", "About", "Help", "Exit"};
         }

         if (DeviceInfo.isAdsEnabled()) {
            // When a top ad exists, focus starts on it and selectedIndex takes the -1 marker;
            // otherwise the first row is selected.
            if (DeviceInfo.hasTopAd()) {
               DeviceInfo.setTopAdFocused(true);
               this.selectedIndex = -1;
            } else {
               this.selectedIndex = 0;
            }
         }
      }

      this.maxIndex = Texts.titles.length - 1;
   }

   public final void paint(Graphics graphics) {
      // Clears the whole screen to near-black first, so whatever the last screen drew never shows
      // through.
      graphics.setColor(2, 2, 0);
      graphics.setFont(font);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      graphics.setColor(255, 1, 100);
      if (this.screen == 1) {
         // Anchor 3 is HCENTER|VCENTER, so both images are centred on the screen, with the
         // backdrop drawn over the app name.
         graphics.drawImage(this.appNameImage, screenWidth / 2, screenHeight / 2, 3);
         graphics.drawImage(this.bgImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         int x = (screenWidth - this.menuBars[0].getWidth()) / 2;
         // Centres the bar block around mid-screen and lifts it 5 pixels higher. For example, on a
         // 320-pixel-high screen with 20-pixel bars and 4 titles, y = 160 - 40 - 5 = 115. The real
         // block is slightly taller than this assumes, because rows are spaced 2 pixels further
         // apart.
         int y = screenHeight / 2 - this.menuBars[0].getHeight() * Texts.titles.length / 2 - 5;

         for (int item = 0; item < Texts.titles.length; ++item) {
            if (item == this.selectedIndex) {
               graphics.drawImage(this.menuBars[0], x, y, 0);
               graphics.setColor(255, 255, 255);
            } else {
               graphics.drawImage(this.menuBars[1], x, y, 0);
               graphics.setColor(255, 255, 255);
            }

            // The row whose text matches the extra item's label gets its own colour: black on the
            // selected bar and blue on a plain bar. Every other row stays white.
            if (item == this.selectedIndex) {
               if (Texts.titles[item].equals(DeviceInfo.getMenuItemLabel())) {
                  graphics.setColor(0);
               }
            } else if (Texts.titles[item].equals(DeviceInfo.getMenuItemLabel())) {
               graphics.setColor(104, 139, 242);
            }

            // Anchor 17 is TOP|HCENTER, so each title is centred horizontally and starts 1 pixel
            // below the top of its bar.
            graphics.drawString(Texts.titles[item], screenWidth / 2, y + 1, 17);
            y += this.menuBars[0].getHeight() + 2;
         }

         // For screens 1 and 2, this ad area is set again after the screen branches with different
         // values.
         DeviceInfo.setAdArea(this.getWidth(), this.getHeight(), 0, this.getHeight());
      } else if (this.screen == 2) {
         // Called on every paint, but after the first pick bgChosen keeps the same index, so the
         // background does not change between frames.
         this.pickBackground();
         graphics.drawImage(this.backImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         graphics.setColor(255, 255, 255);
         graphics.drawImage(this.backgroundImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         // Anchor 20 is TOP|LEFT. The two phrase lines start at the left edge of the centred
         // panel, one ending just above the vertical centre and one starting 2 pixels below it.
         graphics.drawString(Texts.phrases1[this.bgIndex], this.getWidth() / 2 - this.backgroundImage.getWidth() / 2, this.getHeight() / 2 - font.getHeight() - 2, 20);
         graphics.drawString(Texts.phrases2[this.bgIndex], this.getWidth() / 2 - this.backgroundImage.getWidth() / 2, this.getHeight() / 2 + 2, 20);
         graphics.setColor(255, 255, 255);
         int x = (screenWidth - (this.menuBars[0].getWidth() + 5)) / 2;
         // Starts from the position that would centre three bars, then moves down by half the
         // panel height and a fifth of the back-key image height, so the button sits below the
         // phrase panel.
         int y = (screenHeight - this.menuBars[0].getHeight() * 3) / 2 + this.backgroundImage.getHeight() / 2 + this.backKeyImage.getHeight() / 5;

         // Every button label is drawn, but with maxIndex at 0 only row 0 can be highlighted by
         // moving down without ads.
         for (int item = 0; item < Texts.buttonLabels.length; ++item) {
            if (item == this.selectedIndex) {
               graphics.drawImage(this.menuBars[0], x, y, 0);
            } else {
               graphics.drawImage(this.menuBars[1], x, y, 0);
            }

            graphics.setColor(255, 255, 255);
            graphics.drawString(Texts.buttonLabels[item], screenWidth / 2, y + 1, 17);
            y += this.menuBars[0].getHeight() + 5;
         }

         DeviceInfo.setAdArea(this.getWidth(), this.getHeight(), 0, this.getHeight() - 20);
      } else if (this.screen == 3) {
         graphics.setColor(212, 255, 255);
         // The box starts 50 pixels left of the right edge and 17 pixels above the bottom. Its
         // requested size runs past the canvas, so the edges clip it to a small corner patch.
         graphics.fillRect(this.getWidth() - 50, this.getHeight() - 17, this.getWidth() / 2 - 2, this.getHeight());
         graphics.setColor(255, 255, 255);
         graphics.setFont(font);
         DeviceInfo.setAdArea(this.getWidth(), this.getHeight(), 0, this.getHeight() - 20);
      } else if (this.screen != 4) {
         if (this.screen != 5) {
            if (this.screen == 6) {
               DeviceInfo.setAdArea(this.getWidth(), this.getHeight() + 1, 0, this.getHeight() - 20);
               // Switching displays from inside paint hides this canvas, so hideNotify cancels the
               // refresh timer until the menu is shown again.
               this.midlet.display.setCurrent(this.helpScreen);
            }
         }
      }

      // Ads are drawn last so they lie over the menu. Each ad is capped at 32 pixels high first.
      if (this.screen == 1 || this.screen == 2) {
         DeviceInfo.setAdArea(this.getWidth(), this.getHeight(), 2, this.getHeight() - 2);
         if (DeviceInfo.isAdsEnabled()) {
            if (DeviceInfo.getBottomAdHeight() > 32) {
               DeviceInfo.setBottomAdSize(this.getWidth(), 32);
            }

            if (DeviceInfo.getTopAdHeight() > 32) {
               DeviceInfo.setTopAdSize(this.getWidth(), 32);
            }

            // Resets the clip to the whole canvas, because a paint started by a partial repaint
            // may arrive with a smaller clip that would cut the ads off.
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            DeviceInfo.drawBottomAd(graphics);
            DeviceInfo.drawTopAd(graphics);
         }
      } else if (this.screen == 6) {
         DeviceInfo.setAdArea(this.getWidth(), this.getHeight(), 2, this.getHeight() - 20);
         if (DeviceInfo.isAdsEnabled()) {
            if (DeviceInfo.getBottomAdHeight() > 32) {
               DeviceInfo.setBottomAdSize(this.getWidth(), 32);
            }

            if (DeviceInfo.getTopAdHeight() > 32) {
               DeviceInfo.setTopAdSize(this.getWidth(), 32);
            }

            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            DeviceInfo.drawBottomAd(graphics);
            DeviceInfo.drawTopAd(graphics);
         }
      }
   }

   public final void pickBackground() {
      if (!bgChosen) {
         Random random = new Random();
         // Picks 0, 1 or 2, matching the three loaded backgrounds.
         this.bgIndex = random.nextInt(3);
         bgChosen = true;
      }

      this.backImage = this.backImages[this.bgIndex];
   }

   public final void pickIllusion() {
      if (!illusionChosen) {
         Random random = new Random();
         // Picks 0 to 5, matching the six illusion images.
         this.illusionIndex = random.nextInt(6);
         illusionChosen = true;
      }

      this.illusionImage = this.illusionImages[this.illusionIndex];
   }

   // selectedIndex -1 marks the focused top ad, maxIndex + 1 the focused bottom ad.
   protected final void keyPressed(int keyCode) {
      // From here on, -1 means the top ad has focus and maxIndex + 1 means the bottom ad has
      // focus.
      keyPending = false;
      switch (keyCode) {
         case -7:
            // Code -7 goes back to the menu. It moves the help list to its top, drops ad focus and
            // rebuilds the titles, and the rebuild puts focus back on the top ad when ads are on.
            this.resetToMenu();
            this.helpScreen.listTop = 0;
            if (DeviceInfo.isAdsEnabled()) {
               DeviceInfo.setTopAdFocused(false);
               DeviceInfo.setBottomAdFocused(false);
            }

            this.buildMenu();
            break;
         case -6:
         case -5:
         case KEY_NUM5:
            // A focused ad is opened first and both focus flags are then cleared. The markers -1
            // and maxIndex + 1 match no row number below, so choosing an ad triggers no menu
            // action.
            if (DeviceInfo.isAdsEnabled()) {
               if (DeviceInfo.isTopAdFocused()) {
                  if (DeviceInfo.hasTopAd()) {
                     DeviceInfo.openTopAd();
                  }
               } else if (DeviceInfo.isBottomAdFocused() && DeviceInfo.hasBottomAd()) {
                  DeviceInfo.openBottomAd();
               }

               DeviceInfo.setTopAdFocused(false);
               DeviceInfo.setBottomAdFocused(false);
            }

            // The choice is captured before any branch changes selectedIndex, and every branch
            // compares against this value.
            int choice = this.selectedIndex;
            // Row numbers follow the order buildMenu produced. For example, with the extra item
            // and Remove Ads, 0 is Start, 1 the extra item, 2 Remove Ads, 3 About, 4 Help and 5
            // Exit.
            if (this.screen == 1) {
               if (DeviceInfo.isAdsEnabled()) {
                  if (!this.hasExtraItem) {
                     if (!this.hasRemoveAds) {
                        if (choice == 0) {
                           // Start opens screen 2, and a maxIndex of 0 limits its navigation to
                           // the single button.
                           this.screen = 2;
                           this.maxIndex = 0;
                           if (DeviceInfo.isAdsEnabled()) {
                              if (DeviceInfo.hasTopAd()) {
                                 DeviceInfo.setTopAdFocused(true);
                                 this.selectedIndex = -1;
                              } else {
                                 this.selectedIndex = 0;
                              }
                           }
                        } else if (choice == 1) {
                           this.midlet.showAbout();
                        } else if (choice == 2) {
                           // Entering help with ads on always focuses the top ad, without the
                           // hasTopAd check that Start uses.
                           this.screen = 6;
                           if (DeviceInfo.isAdsEnabled()) {
                              DeviceInfo.setTopAdFocused(true);
                              this.selectedIndex = -1;
                           } else {
                              this.selectedIndex = 0;
                           }
                        } else if (choice == 3) {
                           // With ads on, the exit screen goes through DeviceInfo.showScreen; the
                           // second check sets it straight on the display only if ads report
                           // disabled by then.
                           if (DeviceInfo.isAdsEnabled()) {
                              DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                           }

                           if (!DeviceInfo.isAdsEnabled()) {
                              this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                           }
                        }
                     } else if (choice == 0) {
                        this.screen = 2;
                        this.maxIndex = 0;
                        if (DeviceInfo.isAdsEnabled()) {
                           if (DeviceInfo.hasTopAd()) {
                              DeviceInfo.setTopAdFocused(true);
                              this.selectedIndex = -1;
                           } else {
                              this.selectedIndex = 0;
                           }
                        }
                     } else if (choice == 1) {
                        MyMidlet.removeAds();
                     } else if (choice == 2) {
                        this.midlet.showAbout();
                     } else if (choice == 3) {
                        this.screen = 6;
                        if (DeviceInfo.isAdsEnabled()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     } else if (choice == 4) {
                        if (DeviceInfo.isAdsEnabled()) {
                           DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                        }

                        if (!DeviceInfo.isAdsEnabled()) {
                           this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                        }
                     }
                  } else if (!this.hasRemoveAds) {
                     if (choice == 0) {
                        this.screen = 2;
                        this.maxIndex = 0;
                        if (DeviceInfo.isAdsEnabled()) {
                           if (DeviceInfo.hasTopAd()) {
                              DeviceInfo.setTopAdFocused(true);
                              this.selectedIndex = -1;
                           } else {
                              this.selectedIndex = 0;
                           }
                        }
                     } else if (choice == 1) {
                        // Focus is reset the same way as for Start before the extra item is
                        // opened, so the menu comes back in a known state.
                        if (DeviceInfo.isAdsEnabled()) {
                           if (DeviceInfo.hasTopAd()) {
                              DeviceInfo.setTopAdFocused(true);
                              this.selectedIndex = -1;
                           } else {
                              this.selectedIndex = 0;
                           }
                        }

                        DeviceInfo.openMenuItem();
                     } else if (choice == 2) {
                        this.midlet.showAbout();
                     } else if (choice == 3) {
                        this.screen = 6;
                        if (DeviceInfo.isAdsEnabled()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     } else if (choice == 4) {
                        if (DeviceInfo.isAdsEnabled()) {
                           DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                        }

                        if (!DeviceInfo.isAdsEnabled()) {
                           this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                        }
                     }
                  } else if (choice == 0) {
                     this.screen = 2;
                     this.maxIndex = 0;
                     if (DeviceInfo.isAdsEnabled()) {
                        if (DeviceInfo.hasTopAd()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     }
                  } else if (choice == 1) {
                     if (DeviceInfo.isAdsEnabled()) {
                        if (DeviceInfo.hasTopAd()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     }

                     DeviceInfo.openMenuItem();
                  } else if (choice == 2) {
                     MyMidlet.removeAds();
                  } else if (choice == 3) {
                     this.midlet.showAbout();
                  } else if (choice == 4) {
                     this.screen = 6;
                     if (DeviceInfo.isAdsEnabled()) {
                        DeviceInfo.setTopAdFocused(true);
                        this.selectedIndex = -1;
                     } else {
                        this.selectedIndex = 0;
                     }
                  } else if (choice == 5) {
                     if (DeviceInfo.isAdsEnabled()) {
                        DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                     }

                     if (!DeviceInfo.isAdsEnabled()) {
                        this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                     }
                  }
               } else if (!this.hasExtraItem) {
                  if (!this.hasRemoveAds) {
                     if (choice == 0) {
                        this.screen = 2;
                        this.maxIndex = 0;
                        if (DeviceInfo.isAdsEnabled()) {
                           if (DeviceInfo.hasTopAd()) {
                              DeviceInfo.setTopAdFocused(true);
                              this.selectedIndex = -1;
                           } else {
                              this.selectedIndex = 0;
                           }
                        }
                     } else if (choice == 1) {
                        this.midlet.showAbout();
                     } else if (choice == 2) {
                        this.screen = 6;
                     } else if (choice == 3) {
                        if (DeviceInfo.isAdsEnabled()) {
                           DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                        }

                        if (!DeviceInfo.isAdsEnabled()) {
                           this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                        }
                     }
                  } else if (choice == 0) {
                     this.screen = 2;
                     this.maxIndex = 0;
                     if (DeviceInfo.isAdsEnabled()) {
                        if (DeviceInfo.hasTopAd()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     }
                  } else if (choice == 1) {
                     MyMidlet.removeAds();
                  } else if (choice == 2) {
                     this.midlet.showAbout();
                  } else if (choice == 3) {
                     this.screen = 6;
                  } else if (choice == 4) {
                     // Unlike the other exit rows, this one always sets the exit screen straight
                     // on the display.
                     this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                  }
               } else if (!this.hasRemoveAds) {
                  if (choice == 0) {
                     this.screen = 2;
                     this.maxIndex = 0;
                     if (DeviceInfo.isAdsEnabled()) {
                        if (DeviceInfo.hasTopAd()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     }
                  } else if (choice == 1) {
                     if (DeviceInfo.isAdsEnabled()) {
                        if (DeviceInfo.hasTopAd()) {
                           DeviceInfo.setTopAdFocused(true);
                           this.selectedIndex = -1;
                        } else {
                           this.selectedIndex = 0;
                        }
                     }

                     DeviceInfo.openMenuItem();
                  } else if (choice == 2) {
                     this.midlet.showAbout();
                  } else if (choice == 3) {
                     this.screen = 6;
                     if (DeviceInfo.isAdsEnabled()) {
                        DeviceInfo.setTopAdFocused(true);
                        this.selectedIndex = -1;
                     } else {
                        this.selectedIndex = 0;
                     }
                  } else if (choice == 4) {
                     if (DeviceInfo.isAdsEnabled()) {
                        DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                     }

                     if (!DeviceInfo.isAdsEnabled()) {
                        this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                     }
                  }
               } else if (choice == 0) {
                  this.screen = 2;
                  this.maxIndex = 0;
                  if (DeviceInfo.isAdsEnabled()) {
                     if (DeviceInfo.hasTopAd()) {
                        DeviceInfo.setTopAdFocused(true);
                        this.selectedIndex = -1;
                     } else {
                        this.selectedIndex = 0;
                     }
                  }
               } else if (choice == 1) {
                  if (DeviceInfo.isAdsEnabled()) {
                     if (DeviceInfo.hasTopAd()) {
                        DeviceInfo.setTopAdFocused(true);
                        this.selectedIndex = -1;
                     } else {
                        this.selectedIndex = 0;
                     }
                  }

                  DeviceInfo.openMenuItem();
               } else if (choice == 2) {
                  MyMidlet.removeAds();
               } else if (choice == 3) {
                  this.midlet.showAbout();
               } else if (choice == 4) {
                  this.screen = 6;
                  if (DeviceInfo.isAdsEnabled()) {
                     DeviceInfo.setTopAdFocused(true);
                     this.selectedIndex = -1;
                  } else {
                     this.selectedIndex = 0;
                  }
               } else if (choice == 5) {
                  if (DeviceInfo.isAdsEnabled()) {
                     DeviceInfo.showScreen(DeviceInfo.getExitScreen());
                  }

                  if (!DeviceInfo.isAdsEnabled()) {
                     this.midlet.display.setCurrent(DeviceInfo.getExitScreen());
                  }
               }
            } else if (this.screen == 2) {
               if (choice == 0) {
                  this.tickCount = 0;
                  WitchCanvas.sounded = false;
                  WitchCanvas.vibrated = false;
                  this.midlet.witchCanvas.startTimer();
                  this.pickBackground();
                  this.pickIllusion();
                  this.midlet.witchCanvas.frame = 0;
                  this.midlet.display.setCurrent(this.midlet.witchCanvas);
                  if (DeviceInfo.isAdsEnabled()) {
                     // The starting image count is -1 with ads on and 0 without, and ads on also
                     // focuses the top ad.
                     WitchCanvas.imageCount = -1;
                     DeviceInfo.setTopAdFocused(true);
                  } else {
                     WitchCanvas.imageCount = 0;
                  }
               }
            }
            break;
         // Moving down with ads runs through rows 0 to maxIndex, then the bottom ad if one exists,
         // then the top ad if one exists, then back to row 0. For example, with 4 rows and both
         // ads: 3, 4 (bottom), -1 (top), 0. From -1 the first test already holds, so the increment
         // lands on row 0.
         case -2:
         case KEY_NUM8:
            System.out.println("selectedIndexdown>>>>" + this.selectedIndex);
            if (DeviceInfo.isAdsEnabled()) {
               if (this.selectedIndex < this.maxIndex) {
                  ++this.selectedIndex;
                  DeviceInfo.setBottomAdFocused(false);
                  DeviceInfo.setTopAdFocused(false);
               } else if (this.selectedIndex == this.maxIndex && !DeviceInfo.isTopAdFocused() && !DeviceInfo.isBottomAdFocused()) {
                  if (DeviceInfo.hasBottomAd()) {
                     this.selectedIndex = this.maxIndex + 1;
                     DeviceInfo.setBottomAdFocused(true);
                     DeviceInfo.setTopAdFocused(false);
                  } else if (DeviceInfo.hasTopAd()) {
                     this.selectedIndex = -1;
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(true);
                  } else {
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(false);
                     this.selectedIndex = 0;
                  }
               } else if (DeviceInfo.isBottomAdFocused()) {
                  if (DeviceInfo.hasTopAd()) {
                     this.selectedIndex = -1;
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(true);
                  } else {
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(false);
                     this.selectedIndex = 0;
                  }
               } else if (DeviceInfo.isTopAdFocused()) {
                  DeviceInfo.setBottomAdFocused(false);
                  DeviceInfo.setTopAdFocused(false);
                  this.selectedIndex = 0;
               }
            } else if (this.selectedIndex < this.maxIndex) {
               ++this.selectedIndex;
            } else {
               this.selectedIndex = 0;
            }
            break;
         // Moving up mirrors moving down. Row 0 goes to the top ad if there is one, else the
         // bottom ad, else the last row. The top ad goes to the bottom ad or the last row. The
         // bottom ad decrements to maxIndex through the first test. For example, with 4 rows and
         // both ads: 0, -1, 4, 3.
         case -1:
         case KEY_NUM2:
            System.out.println("selectedIndex>>>>Up" + this.selectedIndex);
            if (DeviceInfo.isAdsEnabled()) {
               if (this.selectedIndex > 0) {
                  --this.selectedIndex;
                  DeviceInfo.setBottomAdFocused(false);
                  DeviceInfo.setTopAdFocused(false);
               } else if (this.selectedIndex == 0 && !DeviceInfo.isTopAdFocused() && !DeviceInfo.isBottomAdFocused()) {
                  if (DeviceInfo.hasTopAd()) {
                     this.selectedIndex = -1;
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(true);
                  } else if (DeviceInfo.hasBottomAd()) {
                     this.selectedIndex = this.maxIndex + 1;
                     DeviceInfo.setBottomAdFocused(true);
                     DeviceInfo.setTopAdFocused(false);
                  } else {
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(false);
                     this.selectedIndex = this.maxIndex;
                  }
               } else if (DeviceInfo.isTopAdFocused()) {
                  if (DeviceInfo.hasBottomAd()) {
                     this.selectedIndex = this.maxIndex + 1;
                     DeviceInfo.setBottomAdFocused(true);
                     DeviceInfo.setTopAdFocused(false);
                  } else {
                     DeviceInfo.setBottomAdFocused(false);
                     DeviceInfo.setTopAdFocused(false);
                     this.selectedIndex = this.maxIndex;
                  }
               } else if (DeviceInfo.isBottomAdFocused()) {
                  DeviceInfo.setBottomAdFocused(false);
                  DeviceInfo.setTopAdFocused(false);
                  this.selectedIndex = this.maxIndex;
               }
            } else if (this.selectedIndex > 0) {
               --this.selectedIndex;
            } else {
               this.selectedIndex = this.maxIndex;
            }
            break;
      }

      // Repaints after every key, including codes that match no case.
      this.repaint();
   }

   public final void resetToMenu() {
      // Only screens 2 and 6 actually return to the menu with row 0 selected. Screens 3, 4 and 5
      // pass through unchanged, and screen 1 never enters this block.
      if (this.screen == 2 || this.screen == 3 || this.screen == 4 || this.screen == 5 || this.screen == 6) {
         if (this.screen != 1) {
            if (this.screen == 6) {
               if (this.screen == 6) {
                  this.selectedIndex = Texts.titles.length - 2;
               }

               this.screen = 1;
               this.selectedIndex = 0;
            }
         } else {
            this.screen = 1;
            this.selectedIndex = 0;
         }

         if (this.screen == 2) {
            this.screen = 1;
            this.selectedIndex = 0;
         }
      }
   }

   public final void refresh() {
      // serviceRepaints blocks until the queued paint has finished, so the calling timer thread
      // waits for each frame to be drawn.
      this.repaint();
      this.serviceRepaints();
   }

   protected final void showNotify() {
      // The timer runs only while the canvas is visible; it starts each time the canvas is shown.
      this.startTimer();
   }

   protected final void hideNotify() {
      if (this.timer != null) {
         // A cancelled java.util.Timer cannot schedule again, so the field is cleared and the next
         // startTimer builds a new one.
         this.timer.cancel();
         this.timer = null;
      }
   }

   public final void startTimer() {
      // The null check stops a second timer from starting while one is already running.
      if (this.timer == null) {
         this.timer = new Timer();
         // This canvas fills both RefreshTask roles; it runs at once and then every 1000 ms.
         this.timer.schedule(new RefreshTask(this, this), 0L, 1000L);
      }
   }

   public final void onTick() {
      ++this.updateCount;
      // Called from the timer thread. RefreshTask.run adds one more afterwards, so tickCount grows
      // by two on each run.
      ++this.tickCount;
      System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>Addupdate" + this.updateCount);
      // Ads refresh once updateCount reaches the interval. For example, an interval of 30
      // refreshes them every 30 runs, about every 30 seconds, and the counter then starts again
      // from 0.
      if (this.updateCount >= DeviceInfo.getRefreshInterval()) {
         DeviceInfo.refreshAds();
         this.updateCount = 0;
      }

      this.repaint();
   }
}

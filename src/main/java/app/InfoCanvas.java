/*
 * Displays the model's current illusion image centered on a black screen with a Back label in the
 * bottom-right corner. When sizeChanged has set unsupportedMode, it shows a white rounded box
 * asking for normal mode instead. Either key code -5 or -6 leaves the screen: it has the model
 * pick a new illusion and background, resets the witch canvas counters and the model's tick count,
 * starts that canvas's timer and makes it current. All drawing reads its image and font from the
 * shared midlet.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceInfo;

public final class InfoCanvas extends Canvas implements CommandListener {
    private Image[] images; private int imageIndex; private boolean ready; private boolean unsupportedMode = false;

    public InfoCanvas(MyMidlet myMidlet) {
        imageIndex = 0;
        ready = false;
        midlet = myMidlet;
        setFullScreenMode(true);
        try {
            images = new Image[10];
        } catch(Exception exception) { }
    }

    public final void commandAction(Command command, Displayable displayable) {
    }

    public final void sizeChanged(int w, int h) {
        // The screen is unsupported only when the device model is J205 and the width is not 240
        // and the height is not 320. For example, J205 at 320x240 is unsupported, while J205 at
        // 240x320, or any size on another model, stays in normal mode.
        if((w == 240 || h == 320) || !DeviceInfo.getModel().equals("J205")) {
            unsupportedMode = false;
        } else {
            unsupportedMode = true;
        }
        repaint();
    }

    protected final void paint(Graphics g) {
        if(!unsupportedMode) {
            g.setColor(0x000000);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            // Anchor 3 is HCENTER|VCENTER, so the image's center lands on the screen's center.
            g.drawImage(midlet.model.illusionImage, this.getWidth() / 2, this.getHeight() / 2, 3);
            g.drawImage(midlet.model.illusionImage, this.getWidth() / 2, this.getHeight() / 2, 3);
            g.setColor(0xffffff);
            g.fillRect(this.getWidth() - 40, this.getHeight() - 17, this.getWidth() / 2 - 2, 20);
            g.setColor(0);
            g.drawString("Back", this.getWidth() - 30, this.getHeight() - 16, 20);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0xffffff);
            g.setFont(midlet.font);
            // The box is four font heights tall and centered vertically. With a height of 320 and
            // a font height of 16 it runs from y 128 to 192, and the two text lines start at 144
            // and 160.
            g.fillRoundRect(0, (this.getHeight() / 2) - 2 * midlet.font.getHeight(), this.getWidth(), (4 * midlet.font.getHeight()), 10, 10);
            g.setColor(0);
            // Anchor 20 is TOP|LEFT, so x is moved left by half the string width to center the
            // text.
            g.drawString("Not supported in this mode", (this.getWidth() / 2) - ((midlet.font.stringWidth("Not supported in this mode")) / 2), (this.getHeight() / 2) - (midlet.font.getHeight()), 20);
            g.drawString("Please turn into Normal mode", (this.getWidth() / 2) - ((midlet.font.stringWidth("Please turn into Normal mode")) / 2), (this.getHeight() / 2), 20);
            repaint();
        }
    }

    protected final void keyPressed(int keyCode) {
        switch(keyCode) {
            default:
                break;

            case -5:
            case -6:
                midlet.model.pickIllusion();
                midlet.witchCanvas.startTimer();
                midlet.witchCanvas.frame = 0;
                midlet.display.setCurrent(midlet.witchCanvas);
                midlet.model.tickCount = 0;
                midlet.model.pickBackground();
                midlet.witchCanvas.imageCount = 0;

                break;
        }
    }

    public final void pointerPressed(int x1, int y1) {
        // A tap only causes a redraw in normal mode and is ignored while the notice is shown.
        if(unsupportedMode == false) {
            repaint();
        }
    }
    public final void pointerReleased(int i, int j) {
    }

    public final void pointerDragged(int i, int j) {
    }

    private MyMidlet midlet;
}

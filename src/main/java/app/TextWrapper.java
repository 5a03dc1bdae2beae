/*
 * Breaks a string into lines that fit a pixel width in a given font, storing them in a Vector that
 * getLines returns.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {

    public final void wrap(String textToWrap, int lineWidth, Font lineFont) {
        text = textToWrap;
        width = lineWidth;
        font = lineFont;
        lines = new Vector();
        String line = "";
        int space;
        String word;
        // Each pass cuts the text at its first space. The word joins the current line, with a
        // trailing space, only while the result stays strictly narrower than width. Otherwise the
        // line is stored and the word starts a new one, or is dropped if it is too wide on its
        // own.
        for(space = text.indexOf(' '); space != -1; space = text.indexOf(' ')) {
            word = text.substring(0, space);
            text = text.substring(space + 1);
            // A "\n" token set off by spaces ends the current line.
            if(word.equalsIgnoreCase("\n")) {
                lines.addElement(line);
                line = "";
            } else if(font.stringWidth(line + word + ' ') < width)
                line = line + word + ' ';
            else {
                lines.addElement(line);
                line = "";
                if(font.stringWidth(line + word + ' ') < width)
                    line = line + word + ' ';
            }
        }

    }

    public final Vector getLines() {
        return lines;
    }

    private int width;
    private Vector lines;
    private String text = "";
    private Font font;
}

package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {

    public final void wrap(String s, int i, Font font1) {
        text = s;
        width = i;
        font = font1;
        lines = new Vector();
        String s1 = "";
        int j;
        String s2;
        for(j = text.indexOf(' '); j != -1; j = text.indexOf(' ')) {
            s2 = text.substring(0, j);
            text = text.substring(j + 1);
            if(s2.equalsIgnoreCase("\n")) {
                lines.addElement(s1);
                s1 = "";
            } else if(font.stringWidth(s1 + s2 + ' ') < width)
                s1 = s1 + s2 + ' ';
            else {
                lines.addElement(s1);
                s1 = "";
                if(font.stringWidth(s1 + s2 + ' ') < width)
                    s1 = s1 + s2 + ' ';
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

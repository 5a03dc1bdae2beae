/*
 * Starts the shipped build, picks Exit, fires the exit form's one command and passes once the
 * emulator no longer reports this MIDlet as current.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitScreenEndsTheMidlet() {
        MyMidlet midlet = start("target/scary-witch.jad");
        choose(midlet.model, "Exit");
        await("the exit screen", () -> current() instanceof Form);
        command();
        await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}

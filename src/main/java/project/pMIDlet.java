package project;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the game's canvas and starts its thread.
 */
public class pMIDlet extends MIDlet {

    private pCanvas canvas;

    protected void startApp() {
        // startApp may run again after pauseApp; the null check keeps one canvas and one game
        // thread.
        if (canvas == null) {
            canvas = new pCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            canvas.Start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.Stop();
        }
    }

    /** Called by the title menu's Quit. */
    public void ExitRequested() {
        // The canvas thread is stopped before notifyDestroyed hands the MIDlet back to the phone.
        destroyApp(true);
        notifyDestroyed();
    }
}

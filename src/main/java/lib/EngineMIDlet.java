package lib;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Base MIDlet for the engine; theMIDlet must be set before EngineCanvas.start or its run loop
 * ends, since both dereference it.
 */
public abstract class EngineMIDlet extends MIDlet {

    public static EngineMIDlet theMIDlet;

    public static Display gameDisplay;

    public EngineMIDlet() {
        initApp();
    }

    public void initApp() {

    }
    public void destroyApp(boolean unconditional) {

    }
}

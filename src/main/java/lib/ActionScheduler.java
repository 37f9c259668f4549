/*
 * Holds periodic actions and, each time onFrame is called, runs every one whose period in
 * milliseconds has passed since its last run, in scheduling order, on the calling thread.
 */
package lib;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.Restorable;
import unnamed.Updatable;

/**
 * Runs each scheduled Updatable once its period has passed, checked whenever onFrame is called
 * from the frame loop.
 */
public final class ActionScheduler implements Restorable {

    private Vector actions;

    public ActionScheduler() {
        actions = new Vector();
    }

    /////////////////////////////////////////////////////////////////

    public final void schedule(Updatable action, int period) {
        actions.addElement(new ScheduledAction(this, action, period));
    }

    /////////////////////////////////////////////////////////////////

    public final void onFrame() {
        final long time = System.currentTimeMillis();
        final Enumeration e = actions.elements();
        while (e.hasMoreElements()) {
            final ScheduledAction action = (ScheduledAction)e.nextElement();
            // The comparison is strict: with period 100 and lastRun 1000, the action fires at time
            // 1101 or later. lastRun starts at 0, so a newly added action fires on the first
            // frame.
            if (time - action.lastRun > action.period) {
                action.lastRun = time;
                action.target.update();
            }
        }
    }
}

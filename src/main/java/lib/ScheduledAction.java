/*
 * Mutable record of one scheduled Updatable, holding its period and its last run time, which
 * starts at 0.
 */
package lib;

import unnamed.Updatable;

final class ScheduledAction {

    long lastRun;

    Updatable target;

    int period;


    public ScheduledAction(ActionScheduler sched, Updatable target, int period) {
        this.target = target;
        this.period = period;
    }
}

/* Stand-in for an outside library that no package registry serves (LiveEventBus 1.x, com.jeremyliao.livedatabus): the event channel type, under the name the app calls it by, with only the members the app calls. */
package com.jeremyliao.livedatabus.liveevent;

import androidx.lifecycle.Observer;

/** One named event channel: observers added with d get every value posted with f. */
public interface c_2 {
    /** Observes forever (until removed with e). */
    void d(Observer observer);

    /** Removes an observer added with d. */
    void e(Observer observer);

    /** Posts a value to the observers (on the main thread). */
    void f(Object value);
}

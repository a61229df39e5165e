/*
 * Gives each thread its own lazily created, initially empty HashSet.
 */
package thread;

import java.util.HashSet;

public final class ThreadLocalSet extends ThreadLocal {
    @Override
    public final synchronized Object initialValue() {
        return new HashSet<Object>();
    }
}

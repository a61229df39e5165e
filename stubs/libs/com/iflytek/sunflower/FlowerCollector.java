/* Stand-in for an outside library that no package registry serves (the iFlytek statistics collector, com.iflytek.sunflower): only the members this app calls. */
package com.iflytek.sunflower;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Counts named events in memory (the real collector uploads them). */
public class FlowerCollector {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }
}

// Stand-in for an analytics wrapper (com.analytics.core.events; analytics service): one instance, records nothing.
package com.analytics.core.events;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(TimingEvent event) {
    }
}

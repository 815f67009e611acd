// Stand-in for the analytics wrapper's TimingEvent (com.analytics.core.events): keeps its name and attributes.
package com.analytics.core.events;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimingEvent {
    final String name;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    public TimingEvent(String name) {
        this.name = name;
    }

    public TimingEvent putAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}

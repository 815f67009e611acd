// Stand-in for Fabric Answers' CustomEvent under its ProGuard name: a(String, Number) = putCustomAttribute.
package com.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    final String name;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    public l(String name) {
        this.name = name;
    }

    /**
     * Answers checks keys, values and the attribute count here; this stub keeps any pair.
     */
    public l a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}

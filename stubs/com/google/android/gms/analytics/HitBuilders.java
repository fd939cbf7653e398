// Stand-in for the Google Analytics SDK: records hits, sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds an event hit; unset fields are left out of the map. */
    public static class EventBuilder {
        public static final String CATEGORY = "category";
        public static final String ACTION = "action";
        public static final String LABEL = "label";
        public static final String VALUE = "value";

        private final Map<String, String> params = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            params.put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put(ACTION, action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put(LABEL, label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put(VALUE, Long.toString(value));
            return this;
        }

        /**
         * Keys are plain names here ("category", "hitType"), not the SDK's own hit parameter keys.
         */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>(params);
            hit.put("hitType", "event");
            return hit;
        }
    }
}

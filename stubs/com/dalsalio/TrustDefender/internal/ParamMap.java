// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in order; values cut to a maximum length (per key, else the default; 0 = no limit). */
class ParamMap extends LinkedHashMap<String, String> {
    int defaultMaxLength;
    final Map<String, Integer> maxLengths = new HashMap<>();

    /** Adds a non-null value, URL-encoded when asked. */
    void add(String key, String value, boolean urlEncode) {
        if (value == null) {
            return;
        }
        Integer max = maxLengths.get(key);
        int limit = max != null ? max : defaultMaxLength;
        if (limit > 0 && value.length() > limit) {
            value = value.substring(0, limit);
        }
        if (urlEncode) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        put(key, value);
    }

    void addAll(ParamMap other) {
        putAll(other);
    }

    /** key=value pairs joined with '&'. */
    String serialize() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return out.toString();
    }
}

// Stand-in for React Native's native map: a plain map of the values handed to a React Native page.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class WritableNativeMap extends LinkedHashMap<String, Object> implements ReadableMap {

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }
}

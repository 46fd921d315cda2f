// Stand-in for React Native's readable map: the arguments a React Native page hands to native code.
package com.facebook.react.bridge;

public interface ReadableMap {

    double getDouble(String name);
}

// Stand-in for React Native's bridge callback: the host's React Native page hands one in and
// reads the values it is invoked with.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

/*
 * Listener told of state changes through an EdgeFloatView, and notified when ready.
 */
package com.fenterex;

public interface StateListener {
    void onStateChanged(EdgeFloatView state);

    void onReady();
}

/*
 * Event callback with overloads taking nothing, a Bundle, or a key, value and number.
 */
package com.fenterex;

import android.os.Bundle;

public interface EventListener {
    void onEvent();

    void onEvent(Bundle bundle);

    void onEvent(String key, String value, long number);
}

/*
 * Callback for SDK results: cancellation, success with a Bundle, and named events.
 */
package com.fenterex;

import android.os.Bundle;

public interface SdkCallback2 {
    void onCancel();

    void onSuccess(Bundle bundle);

    void onEvent(String event, String str, long loginType);
}

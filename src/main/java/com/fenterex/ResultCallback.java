/*
 * Callback contract that adds a non-null success result string and a non-null failure exception to
 * BindCallback.
 */
package com.fenterex;

import androidx.annotation.NonNull;

public interface ResultCallback extends BindCallback {
    void onSuccess(@NonNull String result);
    void onError(@NonNull Exception e);
}

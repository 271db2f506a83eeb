/*
 * Receives an outcome: a non-null success message or a non-null failure exception.
 */
package com.fenterex;

import androidx.annotation.NonNull;

public interface BindCallback {

    void onSuccess(@NonNull String message);

    void onError(@NonNull Exception exception);
}

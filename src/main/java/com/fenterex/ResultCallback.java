package com.fenterex;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onSuccess(@NonNull String result);
    void onError(@NonNull Exception e);
}

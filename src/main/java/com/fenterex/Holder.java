/*
 * Mutable box around one value; clear drops the reference, so get returns null afterwards.
 */
package com.fenterex;

import androidx.annotation.Nullable;

public final class Holder<T> {
    @Nullable
    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public final void clear() {
        this.value = null;
    }

    @Nullable
    public final T get() {
        return this.value;
    }
}

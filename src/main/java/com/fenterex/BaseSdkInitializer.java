package com.fenterex;

import com.fenterex.lib.model.init.GameData;

/**
 * Chooses the channel platform the SDK starts with.
 */
public abstract class BaseSdkInitializer {
    public static GameData platformType;

    public interface InitCallback {
        void initWithPlatform();

        void initWithCorePlatform();
    }
}

/*
 * Supplies the platform implementation for the core and exposes a lazily created singleton typed
 * as IVinApi.
 */
package com.galrelia.sdk.core;

import android.content.Context;

import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.platform.BasePlatform;
import com.galrelia.sdk.platform.ForeignPlatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class VinSdk extends VinCore {
    private VinSdk() {
    }

    private static final class InstanceHolder {
        static final VinSdk instance = new VinSdk();
    }

    public static IVinApi getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public BasePlatform getPlatform(Context context, SdkConfig configData, SdkCallback callback) {
        try {
            // With no class name in the config, ForeignPlatform is the default.
            if (configData.getPlatformClass() == null) {
                return new ForeignPlatform(context, configData, callback);
            }
            Class<?> platformClass = Class.forName(configData.getPlatformClass());
            // The named class needs a public constructor taking exactly Context, SdkConfig and
            // SdkCallback, and must be a BasePlatform, or the cast throws ClassCastException.
            Constructor<?> platformConstructor = platformClass.getConstructor(Context.class, SdkConfig.class, SdkCallback.class);
            return (BasePlatform) platformConstructor.newInstance(context, configData, callback);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // Checked reflection failures are wrapped unchecked, so a bad class name surfaces as a
            // RuntimeException to whoever called getPlatform.
            throw new RuntimeException(e);
        }
    }
}

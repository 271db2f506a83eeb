package com.fenterex.lib.core;

import android.content.Context;

import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LSCore extends GameCore {
    private LSCore() {
    }

    private static final class InstanceHolder {
        static final LSCore instance = new LSCore();
    }

    public static LSCore getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public ILSApi getPlatform(Context context, GameData gameData, LSListener lsListener) {
        try {
            if (gameData.getPfc() == null) {
                return new CorePlatform(context, gameData, lsListener);
            }
            Class<?> mPlatformClass = Class.forName(gameData.getPfc());
            Constructor<?> mPlatformConstructor = mPlatformClass.getConstructor(Context.class, GameData.class, LSListener.class);
            return (ILSApi) mPlatformConstructor.newInstance(context, gameData, lsListener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}

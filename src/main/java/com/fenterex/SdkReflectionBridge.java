/*
 * Loads a class by name through reflection, creates an instance in the constructor, then calls one
 * of its methods with the Context to obtain an ID string for a ResultCallback. If loading or
 * instantiation fails, the error is logged and the fields stay null. In that case isAvailable
 * returns false and requestId reports an error at once. An ID that is null or empty also counts as
 * an error.
 */
package com.fenterex;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.olo0olo.C0892;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

class SdkReflectionBridge implements RomAdapter {

    private final Context context;

    private Class<?> sdkClass;
    private Object sdkInstance;


    @SuppressLint("PrivateApi")
    public SdkReflectionBridge(Context context) {
        this.context = context;

        try {

            sdkClass = Class.forName(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            // newInstance needs an accessible no-argument constructor; if that call throws,
            // sdkClass stays set while sdkInstance stays null.
            sdkInstance = sdkClass.newInstance();
        } catch (Exception e) {

            Logger.e(e);
        }
    }

    @Override
    public boolean isAvailable() {
        return sdkInstance != null;
    }

    @Override
    public void requestId(@NonNull ResultCallback callback) {
        // Both fields are checked because a loaded class does not guarantee an instance.
        if (sdkClass == null || sdkInstance == null) {
            callback.onError(new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }

        try {

            String sdkId = readSdkId();

            // A null or empty ID is thrown so it reaches onError through the same catch as
            // reflection failures.
            if (sdkId == null || sdkId.length() == 0) {
                throw new CodecRuntimeException(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }

            // the log message is built but never written
            new StringBuilder()
                    .append(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).append(sdkId);
            int sdkLogLevel = Logger.LEVEL;
            int logLevel = Logger.LEVEL;

            // Because this call is inside the try, an exception thrown by onSuccess also leads to
            // onError.
            callback.onSuccess(sdkId);
        } catch (Exception e) {

            int sdkLogLevel = Logger.LEVEL;
            Objects.toString(e);
            int logLevel = Logger.LEVEL;

            callback.onError(e);
        }
    }

    private String readSdkId() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The method is looked up on every call, and a non-String return fails the cast with an
        // exception that requestId catches.
        return (String) sdkClass.getMethod(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Context.class).invoke(sdkInstance, context);
    }
}

/*
 * Looks up a class and one of its static methods taking two Strings by name at run time, then
 * calls it with the key and default value. It returns that String, or an empty string if the call
 * yields null or anything throws.
 */
package com.fenterex;

import com.decoder.StringDecoder;
import com.fenterex.lib.utils.Logger;

import java.lang.reflect.Method;

public final class ReflectionInvoker {

    public static String invokeStatic(String key, String defaultValue) {
        String result = null;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            // For a static method, Method.invoke ignores the receiver, so passing clazz has no
            // effect.
            result = (String) method.invoke(clazz, key, defaultValue);
        } catch (Exception e) {

            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(e);
            int switchLevel = Logger.LEVEL;
            int level = Logger.LEVEL;
            result = null;

        }
        return result == null ? "" : result;
    }
}

/*
 * Loads a provider class by name when constructed, creates it with its no-argument constructor,
 * and later calls a method on it that takes a Context to read an identity string. accept reports
 * to a ResultListener2: failure if loading failed, if the id is null or empty, or if any
 * reflection step throws; success with the id otherwise. isEnabled reflects whether the instance
 * was created.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveIdentityProvider implements ResultSink {
    private final Context context;
    private Class<?> providerClass;
    private Object provider;


    public ReflectiveIdentityProvider(Context context) {
        this.context = context;
        // Any failure here is only handed to ExceptionLogger and leaves providerClass or provider
        // null, which accept checks first.
        try {
            providerClass = Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            provider = providerClass.newInstance();
        } catch (Exception e) {
            ExceptionLogger.logError(e);
        }
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    private String readIdentity() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getMethod finds public methods only, inherited ones included, and the lookup runs again
        // on every call.
        Method method = providerClass.getMethod(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Context.class);
        return (String) method.invoke(provider, context);
    }

    @Override
    public final void accept(ResultListener2 listener) {
        if (providerClass == null || provider == null) {
            listener.onFailure(new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }

        try {
            String readedId = readIdentity();
            if (readedId == null || readedId.length() == 0) {
                throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + readedId).getClass();
            listener.onSuccess(readedId);
        } catch (Exception e) {
            e.toString();
            // An exception thrown inside the provider arrives here wrapped in
            // InvocationTargetException, not as the provider's own exception.
            listener.onFailure(e);
        }
    }

    @Override
    public final boolean isEnabled() {
        // Only provider is checked, since it can be non-null only after providerClass has loaded.
        return provider != null;
    }
}

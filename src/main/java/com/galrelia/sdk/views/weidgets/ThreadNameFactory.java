/*
 * Creates threads with the default thread factory and gives each one the same fixed name, so every
 * thread it produces shares that one name.
 */
package com.galrelia.sdk.views.weidgets;

import com.xingpan.sdk.XpJni;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ThreadNameFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = Executors.defaultThreadFactory().newThread(r);
        t.setName(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}));
        return t;
    }
}

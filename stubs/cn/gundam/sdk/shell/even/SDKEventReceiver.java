// Stand-in for the UC game SDK (cn.gundam.sdk.shell): the receiver whose @Subscribe methods get the SDK's events.
package cn.gundam.sdk.shell.even;

import java.lang.reflect.Method;

public abstract class SDKEventReceiver {

    /** Calls each method of this receiver subscribed to the event, with the event's argument when it takes one. */
    public final void post(int event, Object arg) {
        for (Method method : getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterCount() == 0) {
                    method.invoke(this);
                } else {
                    method.invoke(this, arg);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

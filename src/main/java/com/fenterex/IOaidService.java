/*
 * Gets an OAID string and a limited flag from a service through the same stub-and-proxy pattern as
 * IIdService, but with codes 0x01 and 0x03 and no request arguments. Alongside it, FilterRule
 * pairs a name and value with a Matcher, and the small Matcher classes test a string's prefix or
 * suffix against strings from NativeBridge.decode. Two click listeners close or open dialogs.
 * UsageRecorder, when run, saves timestamps and a shared run count through PrefsUtils.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.nativebridge.NativeBridge;

import java.util.concurrent.atomic.AtomicInteger;

public interface IOaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isLimited() throws RemoteException;

    /**
     * Single-method predicate, so a rule can carry any string test; the prefix and suffix classes
     * below implement it.
     */
    interface Matcher<T> {
        boolean test(T input);
    }
    
    /**
     * Fixed after construction apart from extra, which only the four-argument constructor sets;
     * with the three-argument constructor getExtra returns null.
     */
    class FilterRule {
        private final String name;
        private final String value;
        private final Matcher<String> matcher;
        private String extra;

        public FilterRule(String name, String value, Matcher<String> matcher) {
            this.name = name;
            this.value = value;
            this.matcher = matcher;
        }

        public FilterRule(String name, String value, String extra, Matcher<String> matcher) {
            this(name, value, matcher);
            this.extra = extra;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * A rule without a matcher never matches, so a null matcher rejects every input instead of
         * throwing.
         */
        public boolean matches(String input) {
            if (matcher != null) {
                return matcher.test(input);
            }
            return false;
        }

        public String getExtra() {
            return extra;
        }
    }

    
    abstract class OaidStub extends Binder implements IOaidService {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = NativeBridge.decode(new byte[]{}, new byte[]{});

        /**
         * Same lookup order as IdStub.asInterface: null in gives null out, an in-process
         * IOaidService is returned directly, and any other binder gets a new OaidProxy on each
         * call.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOaidService) {
                return (IOaidService) iin;
            }
            return new OaidProxy(obj);
        }

        private static final class OaidProxy implements IOaidService {
            private IBinder remote;

            OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getOAID() throws RemoteException {
                // Parcels are pooled and recycled in finally, so an exception from transact or
                // readException still returns them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // Flags 0 gives a blocking two-way transaction; code 0x01 requests the OAID,
                    // and the request holds only the interface token.
                    if (!remote.transact(0x01, _data, _reply, DEFAULT_CODE)) {
                        // a failed transaction is not handled
                        int defaultCode = DEFAULT_CODE;
                    }
                    // Rethrows any exception the service wrote; it must come before readString
                    // because the reply starts with that status.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isLimited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // The limited query here uses code 0x03, not the 0x02 of IIdService, and sends
                    // no int argument.
                    if (!remote.transact(0x03, _data, _reply, DEFAULT_CODE)) {
                        // a failed transaction is not handled
                        int defaultCode = DEFAULT_CODE;
                    }
                    _reply.readException();
                    // Any nonzero int reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    class PrefixMatcher implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            // Calling startsWith on null throws NullPointerException, so FilterRule.matches needs
            // a non-null string; the prefix is fetched from NativeBridge on every call rather than
            // kept.
            return input.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class SuffixCheckA implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            // Each SuffixCheck class has this same shape and differs only in the bytes passed to
            // decode; like PrefixMatcher, it needs non-null input.
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class SuffixCheckB implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class SuffixCheckC implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class SuffixCheckD implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class SuffixCheckE implements IOaidService.Matcher<String> {
        @Override
        public boolean test(String input) {
            return input.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    class DismissListener implements View.OnClickListener {
        final IOaidService service;
        
        DismissListener(IOaidService service) {
            this.service = service;
        }
        
        /**
         * The service held here must also be a Dialog when the click arrives, since it is cast
         * before dismiss; otherwise the click throws ClassCastException.
         */
        @Override
        public void onClick(View v) {
            ((Dialog) service).dismiss();
        }
    }

    class DialogClickListener implements View.OnClickListener {
        final Context context;
        final String message;
        
        DialogClickListener(Context context, String message) {
            this.context = context;
            this.message = message;
        }
        
        /**
         * Each click builds and shows a new dialog with the stored message; the button listener
         * dismisses the same dialog, which is passed back to it as that.
         */
        @Override
        public void onClick(View v) {
            MessageDialog2 dialog = new MessageDialog2(context).build()
                    .setTitle(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setMessage(message)
                    .centerMessage()
                    .setButtonText(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setListener(new MessageDialog2.ButtonClickListener() {
                        @Override
                        public void onButtonClick(MessageDialog2 that) {

                            that.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * The AtomicInteger is shared with whoever created the recorder, so the count keeps growing
     * across runs and across recorders given the same counter.
     */
    class UsageRecorder implements Runnable {
        final Context context;
        final long time;
        final AtomicInteger counter;

        UsageRecorder(Context context, long time, AtomicInteger counter) {
            this.context = context;
            this.time = time;
            this.counter = counter;
        }

        @Override
        public void run() {

            // Stores the time given at construction first, then the clock reading taken at run
            // time under a separate key.
            PrefsUtils.putLong(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), time);
            // Incrementing before the putInt means the saved count includes this run: a counter at
            // 2 is saved as 3.
            counter.incrementAndGet();
            PrefsUtils.putLong(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            PrefsUtils.putInt(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), counter.intValue());
        }
    }
}

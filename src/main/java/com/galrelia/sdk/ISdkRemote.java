/*
 * Defines a Binder IPC contract with a single call that takes three strings and returns a string.
 * asInterface hands back an in-process implementation when the binder has one, and otherwise wraps
 * the binder in Proxy2. Proxy2 marshals the arguments into a Parcel and sends them as transaction
 * code 1. The descriptor used for the local lookup and the interface token the proxy writes both
 * come from the same XpJni call.
 */
package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface ISdkRemote extends IInterface {
    String processRequest(String a, String b, String c) throws RemoteException;

    abstract class RemoteStub extends Binder implements ISdkRemote {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        /**
         * Returns null for a null binder. A local ISdkRemote found under DESCRIPTOR is returned as
         * is, so in-process calls skip Parcel marshalling; any other binder gets a new proxy on
         * each call.
         */
        public static ISdkRemote asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISdkRemote) {
                return (ISdkRemote) iInterface;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements ISdkRemote {
            private IBinder remote;

            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String processRequest(String a, String b, String c) throws RemoteException {
                // The token and the three strings are written in the order a, b, c, so the
                // receiving side must read them in that order. readException runs before
                // readString so that a failure on the remote side is rethrown here instead of
                // being read as the result.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    data.writeString(a);
                    data.writeString(b);
                    data.writeString(c);
                    if (!remote.transact(1, data, reply, 0)) {
                        int i = DEFAULT_CODE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Binder interface with two calls, a boolean flag and a string id, in the AIDL stub and proxy
 * pattern. asInterface returns the same-process implementation registered under the descriptor
 * when there is one, otherwise it wraps the IBinder in a proxy that marshals each call into
 * Parcels and sends it by transaction code. Each proxy call writes the interface token, transacts,
 * rethrows any exception recorded in the reply, then reads its result.
 */
package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface IdProvider extends IInterface {
    boolean isTrackingLimited() throws RemoteException;

    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements IdProvider {
        /**
         * Decoded once in the static initializer; asInterface uses it to look up a local
         * implementation.
         */
        private static final String DESCRIPTOR;
        public static final int defaultCode;

        static {
            defaultCode = 0;
            DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }

        /**
         * Returns null for a null binder, so callers must check the result.
         */
        public static IdProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(Stub.DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IdProvider) {
                return (IdProvider) iInterface;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements IdProvider {
            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isTrackingLimited() throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally whether the
                // transaction or a read throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(
                            new byte[]{
                                    -40, 67, -42, 2, -38, 95, -50, 95, -107, 65, -56, 77, -107, 127, -50, 92, -53, 64, -34, 65, -34, 66, -49, 77, -55, 85, -1, 101, -1, 2, -14, 104, -46, 72, -6, 69, -33, 64, -14, 66, -49, 73, -55, 74, -38, 79, -34
                            }, new byte[]{
                            }));

                    // Transaction code 1; the reply carries the flag as an int where any non-zero
                    // value means true.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{
                    }, new byte[]{
                    }));
                    // Transaction code 3; the reply's string is returned as read, which can be
                    // null if the remote wrote null.
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Client side of a Binder interface that reports whether an identifier is supported and fetches
 * it. ServiceStub.asInterface turns an IBinder into an IIdentifierService, returning the
 * in-process implementation when one is registered under DESCRIPTOR and otherwise wrapping the
 * binder in ServiceProxy. Each proxy call writes an interface token, sends a numbered transaction,
 * rethrows any remote exception and reads the result from the reply parcel.
 */
package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface IIdentifierService extends IInterface {

    boolean isSupported() throws RemoteException;

    String getId() throws RemoteException;

    abstract class ServiceStub extends Binder implements IIdentifierService {
        public static final int DEFAULT_FLAGS = 0;
        /**
         * Descriptor string produced by XpJni.oOoOo00Oo0Oo, used to look up a local implementation
         * of the interface.
         */
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public static IIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A matching result here means the service lives in the same process, so calls go
            // straight to it without marshalling.
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof IIdentifierService)) {
                return new ServiceProxy(binder);
            }
            return (IIdentifierService) iface;
        }

        private static final class ServiceProxy implements IIdentifierService {
            /**
             * Binder that every transaction is sent through; set once at construction.
             */
            private IBinder remote;

            ServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(
                            new byte[]{-63, 51, -49, 114, -40, 41, -53, 114,
                                    -58, 57, -44, 53, -63, 57, -53, 56,
                                    -47, 57, -48, 42, -53, 63, -57, 114,
                                    -21, 24, -57, 42, -53, 63, -57, 53,
                                    -58, 21, -52, 40, -57, 46, -60, 61,
                                    -63, 57
                            }, new byte[]{}));
                    // Transaction code 3 selects the support query; flags of 0 make the call
                    // synchronous, so it waits for the reply.
                    if (!remote.transact(3, data, reply, DEFAULT_FLAGS)) {
                        int i = DEFAULT_FLAGS;
                    }
                    // Rethrows an exception written by the remote side before any result is read.
                    reply.readException();
                    // The boolean travels as an int, so any nonzero value, such as 1, means
                    // supported and 0 leaves it false.
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } finally {
                    // Both parcels go back to the pool after each call, on success or failure, so
                    // they must not be used afterwards.
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override
            public final String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // Transaction code 1 selects the identifier request.
                    if (!remote.transact(1, data, reply, DEFAULT_FLAGS)) {
                        int i = DEFAULT_FLAGS;
                    }
                    reply.readException();
                    // readString returns null if the service wrote a null string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

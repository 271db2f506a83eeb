/*
 * Declares a Binder interface with two remote calls: a string identifier and an active flag.
 * Stub.asInterface hands back the in-process implementation when the binder has one, and otherwise
 * wraps the binder in Proxy2. Proxy2 turns each call into one Parcel transaction: it writes the
 * interface token, calls transact with a fixed code, rethrows any remote exception through
 * readException, reads the result, and recycles both parcels.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.decoder.StringDecoder;

public interface IRemoteInfo extends IInterface {
    String getIdentifier() throws RemoteException;

    boolean isActive() throws RemoteException;

     static abstract class Stub extends Binder implements IRemoteInfo {
        public static final int RESULT_OK = 0;
        private static  final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * A null binder gives null. A local object registered under DESCRIPTOR is returned
         * directly, so its calls skip marshalling; any other binder is wrapped in a new Proxy2.
         */
        public static IRemoteInfo asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRemoteInfo)
                return (IRemoteInfo) iInterface;
            return new Proxy2(obj);
        }

        /**
         * Client side of the interface: every method sends one synchronous transaction (flags 0)
         * to the wrapped binder and blocks until the reply arrives.
         */
        private static class Proxy2 implements IRemoteInfo {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Transaction code 1 selects getIdentifier on the receiving side, so the code
                    // must match the one the stub dispatches on.
                    if (!remote.transact(1, _data, _reply, 0)) {
                        int code = Stub.RESULT_OK;
                    }
                    // The reply holds the exception status first and the value after it, so
                    // readException must run before readString.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!remote.transact(2, _data, _reply, 0)) {
                        int code = Stub.RESULT_OK;
                    }
                    _reply.readException();
                    // The boolean travels as an int under transaction code 2, and any non-zero
                    // value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

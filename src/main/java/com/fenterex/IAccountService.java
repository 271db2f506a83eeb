/*
 * Defines a Binder-based interface with a boolean availability query and a name query.
 * Stub.asInterface returns the in-process implementation when the binder has one. Otherwise it
 * wraps the binder in a Proxy that marshals each call into Parcels. Each proxy method writes an
 * interface token, sends a fixed transaction code, and rethrows any remote exception before it
 * reads the result. Both Parcels are recycled in a finally block, so they are returned to the pool
 * even when the transaction throws.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.decoder.StringDecoder;

public interface IAccountService extends IInterface {
    boolean isAvailable() throws RemoteException;

    String getName() throws RemoteException;

    public static abstract class Stub extends Binder implements IAccountService {
        public static final int FLAG_NONE;
        private static final String descriptor;

        /**
         * A null binder gives null. A local interface of some other type still gets wrapped in a
         * Proxy rather than cast.
         */
        public static IAccountService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            if (localInterface == null || !(localInterface instanceof IAccountService)) {
                return new Proxy(binder);
            }
            return (IAccountService) localInterface;
        }

        private static class Proxy implements IAccountService {
            /**
             * The binder every transaction is sent through. It is also returned as this
             * interface's own binder.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.fenterex.IAccountService
            public boolean isAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Uses transaction code 1 and flag 0, a synchronous call that waits for the
                    // reply.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }
                    // Throws here if the remote side wrote an exception into the reply, so the
                    // value is read only on success.
                    reply.readException();
                    // Any nonzero int in the reply counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.fenterex.IAccountService
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Uses transaction code 3. The remote side must use the same code for this
                    // call.
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static {
            FLAG_NONE = 0;
            descriptor = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}

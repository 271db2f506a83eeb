/*
 * Binder interface that asks a service for an OAID string and whether it is supported.
 * Stub.asInterface returns the in-process object when there is one, returns null for a null
 * binder, and otherwise wraps the binder in Proxy2. Each proxy call writes the interface token and
 * sends its own transaction code: 3 for getOAID and 1 for isSupported. It then rethrows any remote
 * exception before reading the result, and both parcels are recycled in finally whether or not the
 * call succeeds.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

public interface IOaidService2 extends IInterface {
    String getOAID() throws RemoteException;
    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements IOaidService2 {

        private static final String DESCRIPTOR = NativeBridge.decode(new byte[]{}, new byte[]{});
        public static final int DEFAULT_CODE = 0;

        public static IOaidService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a binder hosted in this process returns a local interface; remote binders fall
            // through to the proxy.
            IInterface intf = binder.queryLocalInterface(DESCRIPTOR);
            if (intf != null && intf instanceof IOaidService2) {
                return (IOaidService2) intf;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements IOaidService2 {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (!remote.transact(3, data, reply, 0)) {
                        int defaultCode = IOaidService2.Stub.DEFAULT_CODE;
                    }
                    // readException consumes the status header the remote side writes first, so it
                    // must run before readString.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (!remote.transact(1, data, reply, 0)) {
                        int defaultCode = IOaidService2.Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    // The flag arrives as an int, and any nonzero value means supported.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

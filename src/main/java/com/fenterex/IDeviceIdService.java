/*
 * Binder interface that asks a service for an identifier string and a limited flag. Callers pass
 * an IBinder to Stub.asInterface, which returns the object itself when it lives in this process
 * and otherwise wraps the binder in Proxy2. Each Proxy2 call writes the interface token into a
 * fresh data parcel and sends it with a fixed transaction code: 1 for the identifier, 2 for the
 * flag. It then rethrows any exception the remote side wrote, reads the result, and recycles both
 * parcels in finally.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

public interface IDeviceIdService extends IInterface {
    String getIdentifier() throws RemoteException;
    boolean isLimited() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR = NativeBridge.decode(new byte[]{}, new byte[]{});
        public static final int DEFAULT_CODE = 0;

        public static IDeviceIdService asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the service is in the same process,
            // which avoids parcel traffic for local calls.
            IInterface intf = binder.queryLocalInterface(DESCRIPTOR);
            if (intf != null && intf instanceof IDeviceIdService) {
                return (IDeviceIdService) intf;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements IDeviceIdService {
            private IBinder remote;
            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (!remote.transact(1, data, reply, 0)) {
                        int defaultCode = IDeviceIdService.Stub.DEFAULT_CODE;
                    }
                    // The reply begins with the remote exception header, so it has to be read and
                    // rethrown before the value that follows it.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    if (!remote.transact(2, data, reply, 0)) {
                        int defaultCode = IDeviceIdService.Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

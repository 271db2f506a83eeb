/*
 * Defines a single-method Binder interface and its client proxy for reading a version string from
 * a remote service. Stub.asInterface picks either the in-process implementation or a Proxy2. The
 * proxy marshals getVersion into a Parcel transaction and unpacks the reply string.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.olo0olo.C0892;

public interface VersionService extends IInterface {

    abstract class Stub extends Binder implements VersionService {
        private static final String DESCRIPTOR = C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
        });
        public static final int flags = 0;

        public static VersionService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A same-process binder registered under DESCRIPTOR is returned directly, so no
            // Parcels are used.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof VersionService))) {
                return ((VersionService) iin);
            }
            return new Proxy2(obj);
        }

        private static class Proxy2 implements VersionService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token written here must match the descriptor the remote service checks,
                    // or that side rejects the call.
                    _data.writeInterfaceToken(C0892.oOoOo00Oo0Oo(new byte[]{},new byte[]{
                    }));
                    // FIRST_CALL_TRANSACTION (1) is the only code this proxy sends.
                    boolean _status = remote.transact(Stub.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    if ((!_status)) {
                        int unusedFlags = Stub.flags;
                    }
                    // A remote failure is rethrown here, so readString is never reached on error.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Recycling in finally returns both Parcels to the pool on every path,
                    // including thrown RemoteExceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String getVersion() throws RemoteException;
}

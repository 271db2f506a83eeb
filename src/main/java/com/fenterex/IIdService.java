/*
 * Fetches an identifier string and a limited flag from a service that may run in another process.
 * Callers pass the IBinder they received to IdStub.asInterface, which returns the in-process
 * service object when there is one and otherwise wraps the binder in IdProxy. Each proxy call
 * marshals a request, makes a blocking transact with its own code, rethrows any exception the
 * service reported, then reads one reply value.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

public interface IIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimited() throws RemoteException;

    abstract class IdStub extends Binder implements IIdService {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = NativeBridge.decode(new byte[]{}, new byte[]{});

        public static IIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an implementation in this process registered under
            // DESCRIPTOR, letting same-process calls skip Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IIdService) {
                return (IIdService) iin;
            }
            return new IdProxy(obj);
        }

        private static final class IdProxy implements IIdService {
            private IBinder remote;

            IdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getId() throws RemoteException {
                // Both Parcels come from a shared pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // Flags value 0 makes this a synchronous two-way call, so the reply is filled
                    // before transact returns.
                    if (!remote.transact(0x01, _data, _reply, DEFAULT_CODE)) {
                        // a failed transaction is not handled
                        int defaultCode = DEFAULT_CODE;
                    }
                    // readException must run before the result is read: it rethrows an exception
                    // the service wrote and consumes the status that precedes the string.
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
                    // Unlike getId, this request carries an int argument of 1 after the interface
                    // token and uses code 0x02.
                    _data.writeInt(1);
                    if (!remote.transact(0x02, _data, _reply, DEFAULT_CODE)) {
                        // a failed transaction is not handled
                        int defaultCode = DEFAULT_CODE;
                    }
                    _reply.readException();
                    // The boolean travels as an int; any nonzero value reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}

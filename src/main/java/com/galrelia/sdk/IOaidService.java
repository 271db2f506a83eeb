/*
 * Binder interface to a remote service that reports an OAID string and a tracking-limited flag.
 * Stub.asInterface returns the object itself when the binder belongs to this process. Otherwise it
 * wraps the binder in Proxy2, which packs each call into a Parcel with an interface token. The
 * proxy sends the call with transaction code 1 or 3 and unpacks the reply.
 */
package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface IOaidService extends IInterface {

    boolean isTrackingLimited()
      throws RemoteException;

    String getOaid()
      throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidService {
        public static final int NO_FLAGS = 0;
        /**
         * Descriptor used to look up a same-process implementation in asInterface.
         */
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public Stub() {

        }

        /**
         * A null binder yields null, and a binder whose local interface is absent or of another
         * type is wrapped in a new Proxy2.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof IOaidService)) {
                return new Proxy2(binder);
            }
            return (IOaidService) iface;
        }

        private static final class Proxy2 implements IOaidService {
            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isTrackingLimited()
              throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited = false;
                try {
                    data.writeInterfaceToken(XpJni
                      .oOoOo00Oo0Oo(new byte[]{-34,-26,-48,-89,-33,-4,-45,-89,-47,-32,-33,-89,-16,-6,-36,-64,-39,-64,-45,-3,-40,-5,-37,-24,-34,-20},new byte[]{}));
                    if (!this.remote.transact(1, data, reply, NO_FLAGS)) {
                        int flags = Stub.NO_FLAGS;
                    }
                    // readException must come first: it rethrows an exception the remote side
                    // reported before any result is read.
                    reply.readException();
                    // The boolean arrives as an int, and any non-zero value reads as true.
                    if (reply.readInt() != 0) {
                        limited = true;
                    }
                    return limited;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getOaid()
              throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni
                      .oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // Transaction code 3 must match the code the service side handles for this
                    // call.
                    if (!this.remote.transact(3, data, reply, NO_FLAGS)) {
                        int flags = Stub.NO_FLAGS;
                    }
                    reply.readException();
                    // Returns null if the remote side wrote a null string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

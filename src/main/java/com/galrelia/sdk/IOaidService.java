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
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public Stub() {

        }

        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOaidService)) {
                return new Proxy2(binder);
            }
            return (IOaidService) queryLocalInterface;
        }

        private static final class Proxy2 implements IOaidService {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isTrackingLimited()
              throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(XpJni
                      .oOoOo00Oo0Oo(new byte[]{-34,-26,-48,-89,-33,-4,-45,-89,-47,-32,-33,-89,-16,-6,-36,-64,-39,-64,-45,-3,-40,-5,-37,-24,-34,-20},new byte[]{}));
                    if (!this.remote.transact(1, obtain, obtain2, NO_FLAGS)) {
                        int flags = Stub.NO_FLAGS;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getOaid()
              throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XpJni
                      .oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(3, obtain, obtain2, NO_FLAGS)) {
                        int flags = Stub.NO_FLAGS;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}

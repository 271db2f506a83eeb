package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface DeviceService extends IInterface {
    abstract class ServiceStub extends Binder implements DeviceService {
        private static final String DESCRIPTOR =
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public static final int NO_TRANSACTION = 0;

        public static DeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && (iface instanceof DeviceService)) {
                return (DeviceService) iface;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements DeviceService {
            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getSerial() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int noTransaction = ServiceStub.NO_TRANSACTION;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{34, 40, 44, 105, 52, 40, 37,46, 50, 105, 46, 55, 36, 41, 37, 34,55, 46, 34, 34, 111, 38, 40, 35,45, 105, 14, 55, 36, 41, 5, 34, 55, 46, 34, 34, 8, 35, 36, 41, 53, 46, 39, 46, 36, 53, 18, 34, 51, 49, 40, 36, 36 },
                            new byte[]{}));
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int noTransaction = ServiceStub.NO_TRANSACTION;
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getSerial() throws RemoteException;

    boolean isSupported() throws RemoteException;
}

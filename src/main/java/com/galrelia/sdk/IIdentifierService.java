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
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public static IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IIdentifierService)) {
                return new ServiceProxy(iBinder);
            }
            return (IIdentifierService) iInterfaceQueryLocalInterface;
        }

        private static final class ServiceProxy implements IIdentifierService {
            private IBinder remote;

            ServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    parcelObtain.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(
                            new byte[]{-63, 51, -49, 114, -40, 41, -53, 114,
                                    -58, 57, -44, 53, -63, 57, -53, 56,
                                    -47, 57, -48, 42, -53, 63, -57, 114,
                                    -21, 24, -57, 42, -53, 63, -57, 53,
                                    -58, 21, -52, 40, -57, 46, -60, 61,
                                    -63, 57
                            }, new byte[]{}));
                    if (!remote.transact(3, parcelObtain, parcelObtain2, DEFAULT_FLAGS)) {
                        int i = DEFAULT_FLAGS;
                    }
                    parcelObtain2.readException();
                    if (parcelObtain2.readInt() != 0) {
                        z = true;
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
                return z;
            }

            @Override
            public final String getId() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (!remote.transact(1, parcelObtain, parcelObtain2, DEFAULT_FLAGS)) {
                        int i = DEFAULT_FLAGS;
                    }
                    parcelObtain2.readException();
                    return parcelObtain2.readString();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}

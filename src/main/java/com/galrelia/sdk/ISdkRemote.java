package com.galrelia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

public interface ISdkRemote extends IInterface {
    String processRequest(String a, String b, String c) throws RemoteException;

    abstract class RemoteStub extends Binder implements ISdkRemote {
        public static final int DEFAULT_CODE = 0;
        private static final String DESCRIPTOR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

        public static ISdkRemote asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISdkRemote) {
                return (ISdkRemote) iInterface;
            }
            return new Proxy2(binder);
        }

        private static final class Proxy2 implements ISdkRemote {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String processRequest(String a, String b, String c) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    obtain.writeString(a);
                    obtain.writeString(b);
                    obtain.writeString(c);
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        int i = DEFAULT_CODE;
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

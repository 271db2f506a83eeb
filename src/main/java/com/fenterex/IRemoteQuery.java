/*
 * Binder interface with one call, invoke, taking three strings and returning one. Stub.asInterface
 * returns the local object when the binder lives in this process, and otherwise wraps it in
 * Proxy2, which writes the arguments into a Parcel, runs transaction 1 and reads back the reply
 * string.
 */
package com.fenterex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

public interface IRemoteQuery extends IInterface {
   String invoke(String pkg, String type, String extra) throws RemoteException;

   abstract class Stub extends Binder implements IRemoteQuery {
      public static final int BASE_CODE = 0;
      private static final String DESCRIPTOR = NativeBridge.decode(new byte[]{}, new byte[]{});

      public static IRemoteQuery asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns non-null only for a same-process binder registered under
            // DESCRIPTOR, which avoids parceling.
            return (IRemoteQuery)(iin != null && iin instanceof IRemoteQuery ? (IRemoteQuery)iin : new IRemoteQuery.Stub.Proxy2(obj));
         }
      }

      private static final class Proxy2 implements IRemoteQuery {
         private IBinder remote;

         Proxy2(IBinder remote) {
            this.remote = remote;
         }

         public final IBinder asBinder() {
            return this.remote;
         }

         public final String invoke(String pkg, String type, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String resultString;
            try {
               // The token goes first so the receiver can check the interface; pkg, type and extra
               // must then be read in this same order.
               data.writeInterfaceToken(NativeBridge.decode(new byte[]{}, new byte[]{}));
               data.writeString(pkg);
               data.writeString(type);
               data.writeString(extra);
               if (!this.remote.transact(1, data, reply, 0)) {
                  int code = Stub.BASE_CODE;
               }

               // readException rethrows any exception the remote side wrote before the result.
               reply.readException();
               resultString = reply.readString();
            } finally {
               // Both parcels are recycled even when transact or readException throws.
               reply.recycle();
               data.recycle();
            }

            return resultString;
         }
      }
   }
}

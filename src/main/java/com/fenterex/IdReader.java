/*
 * Reads an identifier from a bound service binder and throws ServiceException when the identifier
 * equals a decoded sentinel string.
 */
package com.fenterex;

import android.os.IBinder;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

final class IdReader implements RemoteServiceConnection.BinderDecoder {
    IdReader() {
    }

    @Override
    public final String decodeBinder(IBinder binder) throws RemoteException {
        IIdService service = IIdService.IdStub.asInterface(binder);
        // The result of isLimited is discarded; the call is made before the id is read.
        service.isLimited();
        String id = service.getId();
        if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(id)) {
            throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        return id;
    }
}

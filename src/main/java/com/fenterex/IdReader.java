package com.fenterex;

import android.os.IBinder;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

final class IdReader implements RemoteServiceConnection.BinderDecoder {
    IdReader() {
    }

    @Override
    public final String decodeBinder(IBinder binder) throws RemoteException {
        IIdService read = IIdService.IdStub.asInterface(binder);
        read.isLimited();
        String s = read.getId();
        if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(s)) {
            throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }
}

/*
 * Reads the identifier from a bound IDeviceIdService binder. It throws ServiceException when the
 * service reports itself limited or returns a decoded marker value; otherwise the identifier is
 * returned unchanged.
 */
package com.fenterex;

import android.os.IBinder;
import android.os.RemoteException;

import com.nativebridge.NativeBridge;

/**
 * @see RemoteServiceConnection.BinderDecoder
 */
final class RemoteOaidReader implements RemoteServiceConnection.BinderDecoder {
    @Override
    public final String decodeBinder(IBinder binder) throws RemoteException {
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        if (service.isLimited()) {
            throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        String oaid = service.getIdentifier();
        // Equality is tested on the marker, so a null identifier is not rejected here and is
        // returned as the result.
        if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(oaid)) {
            throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        return oaid;
    }
}

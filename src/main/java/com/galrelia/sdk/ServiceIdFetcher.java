/*
 * Reads an id through a bound IIdentifierService binder and throws VerifyException when the
 * service returns a value equal to one XpJni.oOoOo00Oo0Oo string.
 */
package com.galrelia.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

/**
 * 自定义的设备ID获取器
 */
final class ServiceIdFetcher implements IdServiceConnection.IdParser {
    @Override
    public String parse(IBinder binder) throws RemoteException {
        IIdentifierService service = IIdentifierService.ServiceStub.asInterface(binder);
        if (service.isSupported()) {
            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }
        // getId is called whether or not isSupported returned true, and any RemoteException
        // propagates to the caller.
        String id = service.getId();
        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(id)) {
            throw new VerifyException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        return id;
    }
}

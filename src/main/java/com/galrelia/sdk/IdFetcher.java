package com.galrelia.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.xingpan.sdk.XpJni;

final class IdFetcher implements IdServiceConnection.IdParser {
    @Override
    public final String parse(IBinder iBinder) throws RemoteException {
        IOaidService iOaidService = IOaidService.Stub.asInterface(iBinder);
        if (iOaidService == null) throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (!iOaidService.isTrackingLimited()) throw new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        return iOaidService.getOaid();
    }
}

// Stand-in for Play services' advertising-ID service, which is not on this machine: a local
// binder that answers the service's transactions from the id and flag it holds.
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBinder extends Binder {
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;
    private boolean limitAdTracking;

    public AdvertisingIdBinder(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code != 1 && code != 2 && code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
            return true;
        }
        if (code == 2) {
            limitAdTracking = data.readInt() != 0;
        }
        reply.writeInt(limitAdTracking ? 1 : 0);
        return true;
    }
}

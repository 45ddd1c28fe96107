/*
 * Client-side binder proxy for the advertising-ID service. Each call builds a request that starts
 * with the inherited interface token, sends it under a fixed transaction code and unpacks one
 * value from the reply. The base class recycles the request and checks the reply for a remote
 * exception. Each method here recycles the reply once it has read its value.
 */
package adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Определение обращений к сервису идентификации рекламы устройства
 */
public final class AdvertisingIdProxy extends BaseAdvertisingProxy implements AdvertisingIdService {

    /**
     * Package-private, so only code in this package can wrap a service binder.
     */
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel _data = newRequestParcel();
        Parcel _reply = transact(1, _data);
        // The reply carries a single string, which is read before the parcel goes back to the
        // pool.
        String _result = _reply.readString();
        _reply.recycle();
        return _result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel _data = newRequestParcel();
        Parcel _reply = transact(6, _data);
        boolean _result = ParcelCodec.readBoolean(_reply);
        _reply.recycle();
        return _result;
    }

    @Override
    public final boolean setLimitAdTracking(boolean limitAdTrackingEnabled) throws RemoteException {
        Parcel _data = newRequestParcel();
        // The flag goes after the interface token that newRequestParcel already wrote, in the
        // order the remote side reads them.
        ParcelCodec.writeBoolean(_data, limitAdTrackingEnabled);
        Parcel _reply = transact(2, _data);
        boolean _result = ParcelCodec.readBoolean(_reply);
        _reply.recycle();
        return _result;
    }
}

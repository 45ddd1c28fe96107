/*
 * Shared plumbing for binder proxies. It holds the remote binder and an interface token, and
 * builds request parcels that begin with that token. transact runs a blocking call, recycles the
 * request and returns a reply already checked for a remote exception. The caller then owns that
 * reply and must recycle it.
 */
package adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for advertising identifier proxy interface implementations
 */

public abstract class BaseAdvertisingProxy  implements IInterface {

	private final IBinder binder;
    /**
     * Interface token that newRequestParcel writes at the head of every request.
     */
    private final String descriptor;

    protected BaseAdvertisingProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a two-way blocking call, so the reply is filled by the time this
            // returns.
            binder.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply header; it has to run
            // before any result is read.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}

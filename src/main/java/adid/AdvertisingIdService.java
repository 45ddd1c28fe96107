package adid;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Интерфейс идентификации рекламы устройства
 */
public interface AdvertisingIdService extends IInterface {

    /**
     * Получить идентификатор рекламы
     * @return идентификатор рекламы
     * @throws RemoteException
     */
    String getId() throws RemoteException;

    /**
     * Возвращает признак выключения средства идентификации рекламы
     * @return признак выключения средства идентификации рекламы
     * @throws RemoteException
     */
    boolean isLimitAdTrackingEnabled() throws RemoteException;

    /**
     * Returns the boolean the remote side writes in reply to the request.
     */
    boolean setLimitAdTracking(boolean enabled) throws RemoteException;

}

/*
 * Base for binder-backed OAID clients: it keeps the IBinder it was given and returns it from
 * asBinder. Subclasses must implement fetchOaid, while isSupported returns true and queryOaid
 * returns null unless overridden.
 */
package com.cyvalio.plug.core.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Pair;

import com.cyvalio.plug.core.oaid2.MiitError;

public abstract class OaidBinder implements IInterface {
    public final IBinder binder;

    public OaidBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public boolean isSupported() throws RemoteException {
        return true;
    }

    public Pair<String, MiitError> queryOaid(String packageName, String appId, String appKey) throws RemoteException {
        return null;
    }

    public abstract Pair<String, MiitError> fetchOaid() throws RemoteException;

}

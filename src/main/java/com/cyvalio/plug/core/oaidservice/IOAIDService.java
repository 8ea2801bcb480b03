package com.cyvalio.plug.core.oaidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the remote OAID service's Binder interface. Only the proxy is provided here, so
 * calls go out through Proxy and nothing handles incoming transactions.
 */
public interface IOAIDService extends IInterface {
    void registerCallback(IOAIDCallback iOAIDCallback) throws RemoteException;

    void unregisterCallback(IOAIDCallback iOAIDCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements IOAIDService {
        public static final int defaultCode = 0;

        public static class Proxy implements IOAIDService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void registerCallback(IOAIDCallback iOAIDCallback) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    // The interface token must match the descriptor the remote service checks, or
                    // the call is rejected.
                    parcelObtain.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // A non-null callback that is not an IOAIDCallback.Stub fails this cast with
                    // ClassCastException.
                    parcelObtain.writeStrongBinder(iOAIDCallback != null ? (IOAIDCallback.Stub) iOAIDCallback : null);
                    // Transaction code 3 selects registerCallback on the remote side.
                    if (!this.remote.transact(3, parcelObtain, parcelObtain2, 0)) {
                        int i = Stub.defaultCode;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    parcelObtain2.readException();
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void unregisterCallback(IOAIDCallback iOAIDCallback) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    parcelObtain.writeStrongBinder(iOAIDCallback != null ? (IOAIDCallback.Stub) iOAIDCallback : null);
                    // Transaction code 2 selects unregisterCallback.
                    if (!this.remote.transact(2, parcelObtain, parcelObtain2, 0)) {
                        int i = Stub.defaultCode;
                    }
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}

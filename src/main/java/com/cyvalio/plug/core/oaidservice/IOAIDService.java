/*
 * Describes a remote service that accepts register and unregister requests for a callback, and
 * supplies only the client-side Proxy, which sends each request to the remote Binder. Each Proxy
 * method writes the interface token and then the callback as a strong binder, calls transact with
 * its own code, and reads back any exception the remote side reported. Both Parcels are recycled
 * in a finally block, so they go back to the pool even when transact or readException throws.
 */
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
        public static class Proxy implements IOAIDService {
            /**
             * The remote Binder that every transaction goes to and that asBinder returns.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void registerCallback(IOAIDCallback iOAIDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // A non-null callback must be an IOAIDCallback.Stub, or the cast throws
                    // ClassCastException before any transaction is sent; null is written as a null
                    // binder.
                    data.writeStrongBinder(iOAIDCallback != null ? (IOAIDCallback.Stub) iOAIDCallback : null);
                    // Code 3 with flags 0 is a blocking two-way call, so reply is filled in before
                    // readException reads it.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void unregisterCallback(IOAIDCallback iOAIDCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(iOAIDCallback != null ? (IOAIDCallback.Stub) iOAIDCallback : null);
                    // Uses code 2 where registerCallback uses 3; the remote side tells the two
                    // requests apart only by this code.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

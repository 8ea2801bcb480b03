/*
 * Binder interface for the OAID answer. Stub is the local object handed to the service. When the
 * remote side sends transaction 1, onTransact unpacks a result code and the OAID and passes them
 * to onResult, so implementers only write onResult.
 */
package com.cyvalio.plug.core.oaidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback that IOAIDService.registerCallback hands to the remote service, which answers
 * through transaction TRANSACTION_onResult with a result code and the OAID.
 */
public interface IOAIDCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDCallBack";
    int TRANSACTION_onResult = 1;

    void onResult(int resultCode, String oaid) throws RemoteException;

    public static abstract class Stub extends Binder implements IOAIDCallback {

        public Stub() {
            // attachInterface lets queryLocalInterface return this object within the process, so
            // callers in the same process skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes go to Binder's own handling, which answers the standard interface and
            // ping transactions.
            if (code != TRANSACTION_onResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // The sender must have written the same descriptor first; a mismatch throws
            // SecurityException and onResult is not called.
            data.enforceInterface(DESCRIPTOR);
            // Reads the fields in the order the sender writes them: the int code first, then the
            // string.
            onResult(data.readInt(), data.readString());
            // One-way calls come with no reply parcel, hence the null check before writing the
            // no-exception header.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}

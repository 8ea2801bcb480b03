/*
 * Client-side binder proxy that calls a remote device ID service by writing parcels by hand. Each
 * method writes the interface token and any arguments, transacts with a fixed code, rethrows a
 * remote exception through readException and reads one string. Parcels are recycled in finally
 * blocks on every path. fetchOaid reports a failed transaction as STATUS_ERROR in the pair, while
 * getVaid and getAaid return "".
 */
package com.cyvalio.plug.core.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaid.OaidBinder;

public class DeviceIdServiceProxy extends OaidBinder {

	/**
	 * Written as the interface token of every call, so it has to match the descriptor the remote
	 * side checks.
	 */
	public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
	public DeviceIdServiceProxy(IBinder remote) {
		super(remote);
	}

	/**
	 * 获取OAID
	 */
	@Override
	public Pair<String, MiitError> fetchOaid() throws RemoteException{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// When transact returns false, the reply is never read and STATUS_ERROR is returned
			// instead.
			boolean sent = this.binder.transact(1, data, reply, 0);
			if(!sent) {
				return new Pair<>(null, MiitError.STATUS_ERROR);
			}

			// readException throws if the remote side reported an exception, so a result pair is
			// built only from a clean reply.
			reply.readException();
			return new Pair<>(reply.readString(), null);
		}finally {
			reply.recycle();
			data.recycle();
		}
	}


	/**
	 * 获取VAID
	 */
	public String getVaid(String pkgName) throws RemoteException{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The package name follows the token; the remote side reads the arguments in this same
			// order.
			data.writeString(pkgName);
			boolean sent = this.binder.transact(2, data, reply, 0);
			if(!sent) {
				// A failed transaction returns "", which callers cannot tell apart from an empty
				// ID.
				return "";
			}
			reply.readException();
			return reply.readString();
		}finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * 获取AAID
	 */
	public String getAaid(String pkgName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(pkgName);
			boolean sent = this.binder.transact(3, data, reply, 0);
			if(!sent) {
				return "";
			}
			reply.readException();
			return reply.readString();
		}finally {
			reply.recycle();
			data.recycle();
		}
	}
}

/*
 * Binder proxy for an OpenID service. queryOaid sends the package name, app id and app key, then
 * returns the reply string, or STATUS_ERROR when transact fails. fetchOaid returns null here, so
 * with this proxy callers must use queryOaid.
 */
package com.cyvalio.plug.core.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaid.OaidBinder;

public class OpenIdProxy extends OaidBinder {

	public OpenIdProxy(IBinder binder) {
		super(binder);
	}

	@Override
	public Pair<String, MiitError> queryOaid(String packageName,
											 String appId, String appKey) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			// The token and then the three strings must be written in exactly this order for the
			// remote side to read them.
			data.writeInterfaceToken("com.heytap.openid.IOpenID");
			data.writeString(packageName);
			data.writeString(appId);
			data.writeString(appKey);
			if (!binder.transact(1, data, reply, 0)) {
				return new Pair<>(null, MiitError.STATUS_ERROR);
			}

			reply.readException();
			return new Pair<>(reply.readString(), null);
		}
		finally {
			data.recycle();
			reply.recycle();
		}
	}

	@Override
	public Pair<String, MiitError> fetchOaid() {
		// This returns null rather than a Pair, so callers must check for it before reading the
		// result.
		return null;
	}
}

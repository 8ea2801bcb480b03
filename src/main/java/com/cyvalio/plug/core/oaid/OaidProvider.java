/*
 * Contract for an OAID source that reports support and fetches an oaid-or-error pair.
 */
package com.cyvalio.plug.core.oaid;

import android.util.Pair;

import com.cyvalio.plug.core.oaid2.MiitError;

public interface OaidProvider {

    public boolean isSupported();
    public Pair<String, MiitError> fetchOaid() throws Exception;

}

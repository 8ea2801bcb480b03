/*
 * Reasons that IdReader returns alongside a null OAID, each with a readable errorMsg for logs or
 * callers.
 */
package com.cyvalio.plug.core.oaid2;

/**
 * Why no OAID could be had.
 */
public enum MiitError {
    /**
     * IdReader gives this for a failed bind, a connection timeout, an unanswered callback or any
     * exception while asking.
     */
    STATUS_ERROR("oaid service did not answer"),
    LIMITED("oaid is limited by the user"),
    RETURN_EMPTY("oaid service returned no id"),
    UNKNOWN_ERROR("no oaid service on this device");

    public final String errorMsg;

    MiitError(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

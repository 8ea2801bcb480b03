/*
 * A generic one-field box whose public, unsynchronized field shows readers whatever was last
 * assigned.
 */
package com.cyvalio.plug.core.util2;

/**
 * Holds the last parsed reply of one kind.
 */
public class ResponseHolder<T> {
    public T response;
}

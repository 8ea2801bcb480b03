/*
 * The listener type the other InitSdk overload takes; it gets the same true and supplier.
 */
package com.bun.supplier;

/**
 * Test double of the phone makers' OAID SDK: the listener that the sdkloader helpers put behind a
 * proxy.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

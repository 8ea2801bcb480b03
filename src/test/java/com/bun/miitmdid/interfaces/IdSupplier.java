/*
 * Passed to OnSupport; MdidSdkHelper hands a lambda that returns its OAID constant.
 */
package com.bun.miitmdid.interfaces;

/**
 * Test double of the phone makers' OAID SDK: what it hands to the listener.
 */
public interface IdSupplier {
    String getOAID();
}

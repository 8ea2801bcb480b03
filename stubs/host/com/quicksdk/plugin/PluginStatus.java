// Stand-in for the host SDK's login statuses passed to the after-login node.
package com.quicksdk.plugin;

public enum PluginStatus {
    LOGIN_SUCCESS,
    LOGIN_FAILED
}

// Stand-in for the host SDK's plugin interface: the host calls each plugin registered on a node.
package com.quicksdk.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}

// Stand-in for the host SDK's plugin entry: the host hands its PluginManager to registerPlugins.
package com.quicksdk.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pm);
}

// Stand-in for the host SDK's plugin manager: keeps the plugins registered on each node and
// calls them, in order, with the arguments the host passes at that node.
package com.quicksdk.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginManager {

    private final Map<PluginNode, List<IPlugin>> plugins = new EnumMap<PluginNode, List<IPlugin>>(PluginNode.class);

    public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
        List<IPlugin> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<IPlugin>();
            plugins.put(node, list);
        }
        list.add(plugin);
    }

    public synchronized List<IPlugin> getPlugins(PluginNode node) {
        List<IPlugin> list = plugins.get(node);
        return list == null ? new ArrayList<IPlugin>() : new ArrayList<IPlugin>(list);
    }

    public void callPlugin(PluginNode node, Object... args) {
        for (IPlugin plugin : getPlugins(node)) {
            plugin.callPlugin(args);
        }
    }
}

// Stand-in for the host SDK's hook nodes, the points in its flow where plugins are called.
package com.quicksdk.plugin;

public enum PluginNode {
    AFTER_INIT,
    AFTER_LOGIN,
    SET_GAME_ROLE,
    BEFORE_EXIT,
    BEFOER_CHANNEL_PAY
}

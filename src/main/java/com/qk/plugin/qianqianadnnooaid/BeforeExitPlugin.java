/*
 * Before the game exits, logs the call and runs PlugManager's exit step; the arguments are
 * ignored.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.util.Log;

import com.cyvalio.plug.PlugManager;
import com.quicksdk.plugin.IPlugin;

public class BeforeExitPlugin implements IPlugin {

    @Override
    public void callPlugin(Object... objects) {

        Log.d("com.qk.plugin.qianqian", "call ExitPlugin");
        PlugManager.getInstance().exit();
    }
}

// Stand-in for the game SDK shell's Application base class; the shell's own start-up work is not
// in this code.
package com.xrsruc;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

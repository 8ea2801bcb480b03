/*
 * Application class whose startup is entirely that of com.xrsruc.GameApplication.
 */
package com.qk.game;

public class GameApplication extends com.xrsruc.GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

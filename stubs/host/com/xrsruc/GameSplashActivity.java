// Stand-in for the game SDK shell's splash screen: shows getBackgroundColor() for SPLASH_MS, then
// calls onSplashStop().
package com.xrsruc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * onSplashStop() runs once per onCreate, on the main looper, SPLASH_MS after it.
 */
public abstract class GameSplashActivity extends Activity {
    public static final long SPLASH_MS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MS);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();
}

/*
 * Splash screen with a transparent background that opens PolicyActivity when the splash ends and
 * then closes itself.
 */
package com.qk.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.aldatix.PolicyActivity;
import com.xrsruc.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashStop() {

        Intent intent = new Intent(this, PolicyActivity.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}

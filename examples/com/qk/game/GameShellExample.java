/*
 * Runs the app under Robolectric from its launcher intent, through the splash screen and the
 * agreement prompt, and ends either on the game screen or with the app closing, printing what each
 * step shows. The splash activity is set up first. The main looper is then advanced by the splash
 * delay so the splash starts its next activity. That intent builds the prompt, whose subtitle text
 * and link URLs are printed. The decline property picks the button to click, and the started
 * intent or finishing state is read back through the shadows.
 */
package com.qk.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.aldatix.PolicyActivity;
import com.xrsruc.GameSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app from its launcher activity and prints what each screen shows in turn. With
 * -Ddecline=true it declines the agreement instead of accepting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GameShellExample {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the splash has already scheduled its delayed
        // hand-off when it is returned here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Splash: " + splash.getLocalClassName() + ", background colour #"
                + Integer.toHexString(splash.getBackgroundColor()));
        // Idling the main looper for SPLASH_MS runs the posted work due by then, which starts the
        // next activity; without this, getNextStartedActivity below would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSplashActivity.SPLASH_MS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        PolicyActivity prompt = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        TextView text = prompt.findViewById(id(prompt, "termsOfServiceSubtitleTextView"));
        System.out.println("Prompt: " + text.getText());
        // The subtitle is Spanned text, and each link in it is a URLSpan, so every URL in the
        // whole text is listed.
        for (URLSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)) {
            System.out.println("  link: " + link.getURL());
        }

        // Boolean.getBoolean reads a JVM system property, so only -Ddecline=true takes this
        // branch; an absent property or any other value accepts.
        if (Boolean.getBoolean("decline")) {
            System.out.println("Decline pressed");
            prompt.findViewById(id(prompt, "cancelButton")).performClick();
            System.out.println("App closes: " + prompt.isFinishing());
        } else {
            System.out.println("Accept pressed");
            prompt.findViewById(id(prompt, "acceptButton")).performClick();
            // The accept click starts the game activity, and the prompt's shadow records that
            // intent so its component class can be printed.
            Intent game = shadowOf(prompt).getNextStartedActivity();
            System.out.println("Game screen: " + game.getComponent().getClassName()
                    + " (prompt closed: " + prompt.isFinishing() + ")");
        }
    }

    /**
     * Resolves a view id by name at run time and gives 0 when no id of that name exists, in which
     * case findViewById returns null.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}

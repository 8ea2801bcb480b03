/*
 * Tests the game's launch path. The launcher opens SplashActivity, which starts PolicyActivity
 * after GameSplashActivity.SPLASH_MS and finishes. PolicyActivity shows the terms text with links
 * that depend on locale and package. It starts PuzzleActivity on accept, finishes alone on
 * decline, and skips itself when acceptance is stored. The application object is checked to be
 * GameApplication.
 */
package com.qk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.aldatix.PolicyActivity;
import com.aldatix.PuzzleActivity;
import com.xrsruc.GameSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /**
     * Finds a view id by resource name; getIdentifier returns 0 when no such name exists.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the package's launcher activity the way the system would.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void splashOpensThePromptWhenItEnds() {
        Intent launch = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Not finished yet, because the splash waits on the main looper.
        assertFalse(splash.isFinishing());
        // Idling the looper for exactly SPLASH_MS runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSplashActivity.SPLASH_MS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static URLSpan[] links(PolicyActivity prompt) {
        TextView text = prompt.findViewById(id(prompt, "termsOfServiceSubtitleTextView"));
        // The links are the URLSpans in the subtitle's Spanned text.
        return ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void promptShowsBothLinksAndAcceptOpensTheGame() {
        PolicyActivity prompt = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // In the Chinese locale the subtitle carries two links.
        URLSpan[] links = links(prompt);

        // This package is none of the listed ones, so it gets the last pair of pages.
        assertEquals(2, links.length);
        assertEquals("http://www.studio-two.example/yszc/studio_two_yhxy.html", links[0].getURL());
        assertEquals("http://www.studio-two.example/yszc/xxyx_studio_two_yszc.html", links[1].getURL());

        prompt.findViewById(id(prompt, "acceptButton")).performClick();
        assertEquals(PuzzleActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void englishPromptLinksOnlyTheEnglishPolicy() {
        // Without a qualifier Robolectric runs in English, where the text holds a single link.
        URLSpan[] links = links(Robolectric.buildActivity(PolicyActivity.class).setup().get());
        assertEquals(1, links.length);
        assertEquals("https://www.game-site.example/privacy_policy_en.html", links[0].getURL());
    }

    @Test
    public void declineQuitsTheApp() {
        PolicyActivity prompt = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // Decline finishes the prompt without starting anything. The splash has already finished,
        // so nothing of the app is left.
        prompt.findViewById(id(prompt, "cancelButton")).performClick();

        assertTrue(prompt.isFinishing());
        assertEquals(null, shadowOf(prompt).getNextStartedActivity());
    }

    @Test
    public void storedAcceptanceSkipsThePromptUntilItIsReset() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored flag is read while the activity is set up, so the prompt starts the game and
        // finishes without showing.
        PolicyActivity.setPoliciesAccepted(context, true);
        PolicyActivity skipped = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(PuzzleActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        // Storing false brings the prompt back.
        PolicyActivity.setPoliciesAccepted(context, false);
        ActivityController<PolicyActivity> shown = Robolectric.buildActivity(PolicyActivity.class).setup();
        assertFalse(shown.get().isFinishing());
        assertEquals(null, shadowOf(shown.get()).getNextStartedActivity());
    }
}

package me.fendevo.kviz.ruskirulet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: run the main looper until the app starts its next activity.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper, while the splash's thread asks the server, until an activity is
     * started; null when none is within ten seconds.
     */
    static Intent awaitNextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Starts the app at its splash screen and returns the activity that it opens.
     */
    static Intent startSplash() throws InterruptedException {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return awaitNextStarted();
    }
}

/*
 * Checks where the splash screen leads: to LoginActivity when no user is saved, and to
 * MainActivity showing Home when one is. nextScreenAfterSplash runs a splash for three seconds of
 * looper time and returns the intent it started; PushMessageTest reuses it to follow a tapped
 * notification.
 */
package app.bravivan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.bravivan.com.Fragment.HomeFragment;
import app.bravivan.com.View.LoginActivity;
import app.bravivan.com.View.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash leads to the login form, or to Home for a saved user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the splash with the given intent (null: from the launcher); returns the screen it opens. */
    static Intent nextScreenAfterSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds of looper time let the splash's delayed step run; afterwards it must be
        // finishing and have started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserSplashOpensLogin() {
        // A null intent builds the splash as the launcher would start it, with no extras.
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash(null).getComponent().getClassName());
    }

    @Test
    public void withSavedUserSplashOpensHome() {
        TestSupport.saveUser("1");
        Intent next = nextScreenAfterSplash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper work so the Home fragment and title are in place before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", MainActivity.titleTextView.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}

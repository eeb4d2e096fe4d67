/*
 * Drives LoginActivity under Robolectric against the web service started by TestSupport. Each test
 * begins with every permission the screen may ask for already granted, a device ID set on the
 * telephony shadow, and the activity created, started and resumed. The logIn and signUp helpers
 * type into the forms, tap the button and wait for the reply to be handled. Tests then check the
 * started activity, the saved preferences or latestMessage.
 */
package app.bravivan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import app.bravivan.com.Utility.UtilityClass;
import app.bravivan.com.View.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in and signing up against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {
    LoginActivity activity;

    @Before
    public void openLoginOnAPhoneThatAllowsIt() throws Exception {
        startWebService();
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so that no runtime permission request interrupts the flow.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // The phone's device ID; one test clears it to exercise the Android ID path.
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the user ID and password and taps Login once, as a user does. */
    void logIn(String userId, String password) throws Exception {
        type(R.id.etxt_login_email, userId);
        type(R.id.etxt_login_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        // Success finishes the activity, while failure only hides the progress bar; either one
        // ends the wait.
        waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
    }

    void signUp(String email, String password, String confirmation) throws Exception {
        // Switches to the sign-up form, which signUpErrorsKeepTheForm expects to stay visible
        // after errors.
        activity.findViewById(R.id.txt_signin).performClick();
        type(R.id.etxt_signup_fname, "Meera");
        type(R.id.etxt_signup_lname, "Pillai");
        type(R.id.etxt_signup_mobile, "9988776655");
        type(R.id.etxt_signup_email, email);
        type(R.id.etxt_signup_password, password);
        type(R.id.etxt_signup_confpassword, confirmation);
        activity.findViewById(R.id.btn_register).performClick();
        // Sign-up does not finish the activity in these tests, so only the progress bar is
        // watched.
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
    }

    @Test
    public void registeredUserLogsInAndIsSaved() throws Exception {
        logIn("asha.menon@example.com", "asha123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Mode 0 is MODE_PRIVATE, the same file SplashActivity reads to skip the login screen.
        SharedPreferences saved = activity.getSharedPreferences(UtilityClass.SHARED_PREF, 0);
        // The saved flag, ID and mobile number come from the service's reply for this account.
        assertEquals(true, saved.getBoolean(UtilityClass.IS_LOGGED_IN_CONSTANT_NAME, false));
        assertEquals("1", saved.getString(UtilityClass.USER_ID_CONSTANT_NAME, null));
        assertEquals("9876543210", saved.getString(UtilityClass.USER_MOBILE_CONSTANT_NAME, null));
    }

    @Test
    public void emptyOrUnknownUserIdOrWrongPasswordIsRefused() throws Exception {
        // The three failures run in turn on one activity, and each message is read before the next
        // attempt. None of them starts another screen.
        logIn("", "");
        assertEquals("Enter User ID to Continue", latestMessage());
        logIn("nobody@example.com", "asha123");
        assertEquals("User ID not registered. Please sign up", latestMessage());
        logIn("asha.menon@example.com", "123456");
        assertEquals("Wrong password", latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newUserSignsUpThenLogsIn() throws Exception {
        // nanoTime makes the address unique on every run, so the service never answers that it is
        // already registered.
        String email = "meera" + System.nanoTime() + "@example.com";
        signUp(email, "secret1", "secret1");
        assertEquals("Registration successful. Log in with your e-mail as User ID", latestMessage());
        // After registering, the login form is shown again and the new address logs in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_login).getVisibility());
        logIn(email, "secret1");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneWithoutDeviceIdLogsInWithItsAndroidId() throws Exception {
        // A null device ID with an Android ID set, and login must still succeed for this account.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2f0c3a9b1e7a64");
        logIn("ravi.kumar@example.com", "ravi123");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpErrorsKeepTheForm() throws Exception {
        // Mismatched passwords and an address the service already has each give their own message,
        // and the sign-up form stays up.
        signUp("meera.p@example.com", "secret1", "secret2");
        assertEquals("Password fields does not match", latestMessage());
        signUp("asha.menon@example.com", "secret1", "secret1");
        assertEquals("This e-mail is already registered", latestMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_signup).getVisibility());
    }
}

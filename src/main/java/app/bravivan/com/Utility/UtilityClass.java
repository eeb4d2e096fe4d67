/*
 * Holds constants and static helpers that other classes read directly; it keeps no state of its
 * own. The endpoint strings are built once, when the class loads, by appending each path to
 * SERVER_URL, so the server setting must be in place before this class is first used. The methods
 * check connectivity, hide the keyboard and validate form text.
 */
package app.bravivan.com.Utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The shared-preference keys, the web service's endpoints and small helpers that the screens
 * share.
 */
public class UtilityClass {
    /**
     * Name of the preferences file that the key constants below are looked up in.
     */
    public static final String SHARED_PREF = "BraviVanPref";
    public static final String IS_LOGGED_IN_CONSTANT_NAME = "is_logged_in";
    public static final String USER_ID_CONSTANT_NAME = "user_id";
    public static final String USER_EMAIL_CONSTANT_NAME = "user_email";
    public static final String USER_MOBILE_CONSTANT_NAME = "user_mobile";
    public static final String USER_ID_DEFAULT_VALUE = "0";

    public static final String WEBKEY = "bravivan2018";
    public static final String ANDROID_DEVICE_TYPE = "android";

    /** The web service's address: the setting bravivan.server, else the service on this machine. */
    public static final String SERVER_URL = System.getProperty("bravivan.server", "http://localhost:8080/");
    /**
     * These joins rely on SERVER_URL ending with a slash, as the default does.
     */
    public static final String DO_LOGIN = SERVER_URL + "api/login";
    public static final String DO_REGISTER = SERVER_URL + "api/register";
    public static final String GET_DOCTOR_DATA = SERVER_URL + "api/doctor_data";
    public static final String GET_NOTIFICATION = SERVER_URL + "api/notifications";
    public static final String READ_NOTIFICATIONS = SERVER_URL + "api/read_notifications";
    public static final String GET_TICKETS_DETAILS = SERVER_URL + "api/tickets";

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isEmptyString(String text) {
        // Text that is only whitespace counts as empty: "  " trims to length 0.
        return text == null || text.trim().length() == 0;
    }

    /**
     * Compares a text with its confirmation: 0 when either is empty, 2 when they do not match,
     * 3 when they are shorter than length, 1 when they pass.
     */
    public static int textNotEmptyAndMatchWithLength(String text, String confirmText, int length) {
        if (isEmptyString(text) || isEmptyString(confirmText)) {
            return 0;
        }
        if (!text.equals(confirmText)) {
            return 2;
        }
        // The checks run in order, so a mismatch is reported before length: ("abc","abd",6) gives
        // 2, ("abc","abc",6) gives 3, ("abcdef","abcdef",6) gives 1. Length is measured on the
        // untrimmed text.
        if (text.length() < length) {
            return 3;
        }
        return 1;
    }
}

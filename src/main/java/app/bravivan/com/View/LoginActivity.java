/*
 * Runs a single screen that holds both a login form and a sign-up form, showing one panel and
 * hiding the other; validate() and the request callbacks use which panel is visible to choose
 * their rules and where to return. Taps reach onClick, which validates input, checks connectivity
 * and then posts form fields with Volley to the login or register URL from UtilityClass. While a
 * request runs, the content is hidden behind a progress bar; replies that fail, fail to parse, or
 * carry a non-success code bring the content back. A login reply coded "1" saves the user in
 * shared preferences and opens MainActivity. Runtime permissions are asked for at start and again
 * at login, because the device ID sent with the login depends on them.
 */
package app.bravivan.com.View;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.bravivan.com.Customview.TextviewRegular;
import app.bravivan.com.MainActivity;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both submit buttons and both form-switch links, so onClick tells
 * them apart by comparing view identity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnLogin;
    ScrollView contentLayout;
    ProgressBar progressBar;
    EditText emailEditText, passwordEditText;
    /**
     * Trimmed login inputs captured on each login tap; validate() reads usernameString, so it must
     * be set before validate() runs in login mode.
     */
    String usernameString, passwordString;
    SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate and created again just before a successful login is saved.
     */
    SharedPreferences.Editor editor;

    /**
     * onCreate and every form switch set one of these panels VISIBLE and the other GONE, and the
     * visibility checks in validate() rely on that pairing.
     */
    RelativeLayout loginRelativeLayout, signupRelativeLayout;
    /**
     * signupTextviewRegular is bound to txt_signin and opens the sign-up panel;
     * loginTextviewRegular is bound to txt_signup_login and returns to the login panel.
     */
    TextviewRegular loginTextviewRegular, signupTextviewRegular;
    Button btn_register;
    EditText etxt_signup_fname, etxt_signup_lname, etxt_signup_mobile, etxt_signup_email, etxt_signup_password, etxt_signup_confpassword;

    /**
     * Values sent with the login request. fcmRegId keeps "0" when onCreate finds no token, and
     * deviceIMEIString stays empty until the first permitted login tap fills it through
     * getDeviceImei.
     */
    String fcmRegId = "0", devicenameString = "", deviceIMEIString = "";
    private Button resetButton, verifyOtpButton;
    EditText verifyemailEditText, verifyOTPEditText;
    private Button verifysubmitButton;
    private TelephonyManager mTelephonyManager;
    /**
     * Request code passed with the permission request; onRequestPermissionsResult tallies grants
     * only when this code comes back.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The request is asynchronous, and the user's answer arrives later in
        // onRequestPermissionsResult, so the rest of setup goes ahead without waiting.
        if (!checkPermissions()) {
            requestPerems();
        }
        // Manufacturer "X" and model "Y" give "X Y", which is sent as device_name at login.
        devicenameString = Build.MANUFACTURER + " " + Build.MODEL;
        // The token may not be generated yet; keep the default then
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            fcmRegId = token;
        }
        Log.e("FCM-ID", fcmRegId + " : MyFcmId");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences(UtilityClass.SHARED_PREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        progressBar = findViewById(R.id.progressbar);
        contentLayout = findViewById(R.id.contentLayout);
        loginRelativeLayout = findViewById(R.id.relative_login);

        signupRelativeLayout = findViewById(R.id.relative_signup);
        signupTextviewRegular = findViewById(R.id.txt_signin);
        loginTextviewRegular = findViewById(R.id.txt_signup_login);

        btnLogin = findViewById(R.id.btn_login);
        emailEditText = findViewById(R.id.etxt_login_email);
        passwordEditText = findViewById(R.id.etxt_login_password);

        btn_register = findViewById(R.id.btn_register);
        etxt_signup_fname = findViewById(R.id.etxt_signup_fname);
        etxt_signup_lname = findViewById(R.id.etxt_signup_lname);
        etxt_signup_mobile = findViewById(R.id.etxt_signup_mobile);
        etxt_signup_email = findViewById(R.id.etxt_signup_email);
        etxt_signup_password = findViewById(R.id.etxt_signup_password);
        etxt_signup_confpassword = findViewById(R.id.etxt_signup_confpassword);

        // One listener, this activity, serves all four clickable views registered here.
        btn_register.setOnClickListener(this);

        btnLogin.setOnClickListener(this);
        signupTextviewRegular.setOnClickListener(this);
        loginTextviewRegular.setOnClickListener(this);

        // The screen always opens on the login panel, with the sign-up panel removed from layout.
        loginRelativeLayout.setVisibility(View.VISIBLE);
        signupRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Login order matters: capture inputs, require all permissions, validate, fill the device
        // ID if it is not cached yet, check connectivity, then send. Without permissions it only
        // asks again and sends nothing.
        if (v == btnLogin) {
            usernameString = emailEditText.getText().toString().trim();
            passwordString = passwordEditText.getText().toString().trim();
            if (checkPermissions()) {
                if (validate()) {
                    // The device ID is cached in the field, so the telephony lookup runs at most
                    // once for each instance of this activity.
                    if (deviceIMEIString.equals("")) {
                        getDeviceImei();
                    }
                    if (UtilityClass.isConnectedToInternet(getApplicationContext())) {
                        // Only the password is HTML-encoded, e.g. "a<b&c" is sent as
                        // "a&lt;b&amp;c"; the user ID goes as trimmed text.
                        doLogin(usernameString, TextUtils.htmlEncode(passwordString));
                    } else {
                        showError("Please Connect To Internet");
                    }
                }
            } else {
                requestPerems();
            }
        } else if (v == btn_register) {
            // Registration skips the permission check that login needs, since its request sends no
            // device data.
            if (validate()) {
                if (UtilityClass.isConnectedToInternet(getApplicationContext())) {
                    doregister();
                } else {
                    showError("Please Connect To Internet");
                }
            }
        } else if (v == signupTextviewRegular) {
            // Switching panels clears the fields of the panel being hidden, so going back to a
            // panel shows empty inputs.
            emailEditText.setText("");
            passwordEditText.setText("");
            signupRelativeLayout.setVisibility(View.VISIBLE);
            loginRelativeLayout.setVisibility(View.GONE);
        } else if (v == loginTextviewRegular) {
            etxt_signup_fname.setText("");
            etxt_signup_lname.setText("");
            etxt_signup_mobile.setText("");
            etxt_signup_email.setText("");
            etxt_signup_password.setText("");
            etxt_signup_confpassword.setText("");
            signupRelativeLayout.setVisibility(View.GONE);
            loginRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops at the first failing rule, shows one message for it and returns false; which rules run
     * depends on the visible panel. In login mode only the user ID is checked, from the field
     * captured in onClick.
     */
    private boolean validate() {
        // The keyboard is hidden before any check, so it is dismissed whether validation passes or
        // fails.
        UtilityClass.hideSoftKeyboard(LoginActivity.this);
        if (loginRelativeLayout.getVisibility() == View.VISIBLE) {
            if (UtilityClass.isEmptyString(usernameString)) {
                showError("Enter User ID to Continue");
                return false;
            }
        }
        if (signupRelativeLayout.getVisibility() == View.VISIBLE) {
            if (UtilityClass.isEmptyString(etxt_signup_fname.getText().toString())) {
                showError("Enter First Name to Continue");
                return false;
            } else if (UtilityClass.isEmptyString(etxt_signup_lname.getText().toString())) {
                showError("Enter Last Name to Continue");
                return false;
            } else if (UtilityClass.isEmptyString(etxt_signup_mobile.getText().toString())) {
                showError("Enter Valid Mobile Number to Continue");
                return false;
            } else if (etxt_signup_mobile.getText().toString().length() != 10) {
                showError("Enter Valid Mobile Number to Continue");
                return false;
            } else if (UtilityClass.isEmptyString(etxt_signup_email.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(etxt_signup_email.getText().toString()).matches()) {
                showError("Enter Valid Email Address to Continue");
                return false;
            } else if (UtilityClass.isEmptyString(etxt_signup_password.getText().toString())) {
                showError("Enter Password to Continue");
                return false;
            } else if (etxt_signup_confpassword.getText().toString().length() <= 5) {
                showError("Password should have atleast 5 characters");
                return false;
            } else if (UtilityClass.isEmptyString(etxt_signup_confpassword.getText().toString())) {
                showError("Re-Enter Password to Continue");
                return false;
            } else {
                // The helper gets both passwords and the length 5; a result of 2 maps to the
                // mismatch message, 3 to the length message, and any other value lets validation
                // pass.
                int passwordLengthCheck = UtilityClass.textNotEmptyAndMatchWithLength(etxt_signup_password.getText().toString(), etxt_signup_confpassword.getText().toString(), 5);
                if (passwordLengthCheck == 2) {
                    showError("Password fields does not match");
                    return false;
                } else if (passwordLengthCheck == 3) {
                    showError("Password should have atleast 5 characters");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sends the sign-up fields. The content is hidden and the progress bar shown until a callback
     * brings them back, and each call builds a new request queue.
     */
    private void doregister() {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, UtilityClass.DO_REGISTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body skips all branches, so the view is left as it was.
                if (!response.isEmpty()) {
                    try {
                        Log.e("loginrespose", response);
                        JSONObject jResponse = new JSONObject(response);
                        // Code "1" shows the server message and moves to the login panel. Code "2"
                        // and any other code stay on sign-up with the server message, and "2" also
                        // clears the login password field.
                        if (jResponse.getString("n").equals("1")) {
                            showError(jResponse.getString("msg"));
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            loginRelativeLayout.setVisibility(View.VISIBLE);
                            signupRelativeLayout.setVisibility(View.GONE);
                        } else if (jResponse.getString("n").equals("2")) {
                            showError(jResponse.getString("msg"));
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            loginRelativeLayout.setVisibility(View.GONE);
                            signupRelativeLayout.setVisibility(View.VISIBLE);
                            passwordEditText.setText("");
                        } else {
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            loginRelativeLayout.setVisibility(View.GONE);
                            signupRelativeLayout.setVisibility(View.VISIBLE);
                            showError(jResponse.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks "n" or "msg", ends here and returns
                        // to the sign-up panel with a generic message.
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loginRelativeLayout.setVisibility(View.GONE);
                        signupRelativeLayout.setVisibility(View.VISIBLE);
                        showError("Some error occurred while processing request. Please try again.");
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures keep the user on the sign-up panel so the
                        // entered fields stay available to resend.
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loginRelativeLayout.setVisibility(View.GONE);
                        signupRelativeLayout.setVisibility(View.VISIBLE);
                        showError("Some error occurred while processing request. Please try again. ");

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("webkey", UtilityClass.WEBKEY);
                params.put("device", UtilityClass.ANDROID_DEVICE_TYPE);
                params.put("user_fname", etxt_signup_fname.getText().toString().trim());
                params.put("user_lname", etxt_signup_lname.getText().toString().trim());
                params.put("user_email", etxt_signup_email.getText().toString().trim());
                params.put("user_phone", etxt_signup_mobile.getText().toString().trim());
                params.put("user_pass", etxt_signup_password.getText().toString().trim());
                params.put("user_cpass", etxt_signup_confpassword.getText().toString().trim());

                return params;
            }
        };
        // The arguments are, in order, initial timeout in milliseconds, maximum retries and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2500.0F));
        queue.add(sr);
    }

    /**
     * The parameters hide the fields of the same names and are final so that getParams below can
     * read them.
     */
    private void doLogin(final String usernameString, final String passwordString) {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, UtilityClass.DO_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!response.isEmpty()) {
                    try {
                        Log.e("loginrespose", response);
                        JSONObject jResponse = new JSONObject(response);
                        if (jResponse.getString("n").equals("1")) {
                            // On success the first element of the "login" array supplies id, email
                            // and contact. A missing key throws and goes to the catch, which runs
                            // before commit, so nothing is saved.
                            JSONObject userObj = jResponse.getJSONArray("login").getJSONObject(0);
                            editor = sharedPreferences.edit();
                            editor.putBoolean(UtilityClass.IS_LOGGED_IN_CONSTANT_NAME, true);
                            editor.putString(UtilityClass.USER_ID_CONSTANT_NAME, userObj.getString("user_id"));
                            editor.putString(UtilityClass.USER_EMAIL_CONSTANT_NAME, userObj.getString("user_email"));
                            editor.putString(UtilityClass.USER_MOBILE_CONSTANT_NAME, userObj.getString("user_contact"));
                            // commit writes synchronously, so the logged-in flag is stored before
                            // MainActivity starts; finish removes this screen from the back stack.
                            editor.commit();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (jResponse.getString("n").equals("2")) {
                            // Code "2" clears only the password and shows no message.
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            loginRelativeLayout.setVisibility(View.VISIBLE);
                            signupRelativeLayout.setVisibility(View.GONE);
                            passwordEditText.setText("");
                        } else {
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            loginRelativeLayout.setVisibility(View.VISIBLE);
                            signupRelativeLayout.setVisibility(View.GONE);
                            showError(jResponse.getString("msg"));
                        }
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loginRelativeLayout.setVisibility(View.VISIBLE);
                        signupRelativeLayout.setVisibility(View.GONE);
                        showError("Some error occurred while processing request. Please try again.");
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loginRelativeLayout.setVisibility(View.VISIBLE);
                        signupRelativeLayout.setVisibility(View.GONE);
                        showError("Some error occurred while processing request. Please try again. ");

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("webkey", UtilityClass.WEBKEY);
                params.put("device", UtilityClass.ANDROID_DEVICE_TYPE);
                // device_unique_id holds whatever getDeviceImei stored, and notification_id is "0"
                // when no FCM token was available in onCreate.
                params.put("user_email", usernameString);
                params.put("user_password", passwordString);
                params.put("device_unique_id", deviceIMEIString);
                params.put("device_name", devicenameString);
                params.put("notification_id", fcmRegId);
                return params;
            }
        };
        // The same timeout, retry and backoff values as registration.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2500.0F));
        queue.add(sr);
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity; the HOME intent then brings up the launcher instead of any
        // screen below this one.
        super.onBackPressed();
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }

    /**
     * Returns true only when all six permissions are granted; one missing permission makes login
     * ask again.
     */
    private boolean checkPermissions() {
        String location_fine = Manifest.permission.ACCESS_FINE_LOCATION;
        String location_course = Manifest.permission.ACCESS_COARSE_LOCATION;
        String write_external_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String read_external_storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String read_state = Manifest.permission.READ_PHONE_STATE;
        String camera = Manifest.permission.CAMERA;


        int location_fine_permission = checkCallingOrSelfPermission(location_fine);
        int location_course_permission = checkCallingOrSelfPermission(location_course);
        int write_external_storage_permission = checkCallingOrSelfPermission(write_external_storage);
        int read_external_storage_permission = checkCallingOrSelfPermission(read_external_storage);
        int read_state_permission = checkCallingOrSelfPermission(read_state);
        int camera_permission = checkCallingOrSelfPermission(camera);

        return location_fine_permission == PackageManager.PERMISSION_GRANTED
                && location_course_permission == PackageManager.PERMISSION_GRANTED
                && write_external_storage_permission == PackageManager.PERMISSION_GRANTED
                && read_external_storage_permission == PackageManager.PERMISSION_GRANTED
                && read_state_permission == PackageManager.PERMISSION_GRANTED
                && camera_permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPerems() {
        String location_fine = Manifest.permission.ACCESS_FINE_LOCATION;
        String location_course = Manifest.permission.ACCESS_COARSE_LOCATION;
        String write_external_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String read_external_storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String read_state = Manifest.permission.READ_PHONE_STATE;
        String camera = Manifest.permission.CAMERA;
        String[] PERMISSIONS = {
                location_fine,
                location_course,
                write_external_storage,
                read_external_storage,
                read_state,
                camera
        };
        // Below Android M, permissions are granted at install and there is no runtime request, so
        // nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Stays false for any other request code, which can lead to the settings dialog below.
        boolean allgranted = false;
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                allgranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    // Once one result is denied, the flag stays false for the rest of the loop. An
                    // empty result array, which comes when the request is cancelled, leaves it
                    // true.
                    if (allgranted && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                    }
                }
            }
        }
        String location_fine = Manifest.permission.ACCESS_FINE_LOCATION;
        String location_course = Manifest.permission.ACCESS_COARSE_LOCATION;
        String write_external_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String read_external_storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String read_state = Manifest.permission.READ_PHONE_STATE;
        String camera = Manifest.permission.CAMERA;
        // The dialog appears when not every permission was granted and at least one of the six
        // reports no rationale. That happens after a permanent denial, and also for a permission
        // that is already granted.
        if (!allgranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!shouldShowRequestPermissionRationale(location_fine) ||
                !shouldShowRequestPermissionRationale(location_course) ||
                !shouldShowRequestPermissionRationale(write_external_storage) ||
                !shouldShowRequestPermissionRationale(read_external_storage) ||
                !shouldShowRequestPermissionRationale(read_state) ||
                !shouldShowRequestPermissionRationale(camera))) {
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Permissions Missing");
        builder.setMessage("We require the permission to log into the app. The required permission is missing.\nTo grant this permission Go to Settings, then Permissions and turn the permission on.Then click back twice to return to the app");
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the main system settings screen; the user has to go to this app's
                // permissions from there.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
        builder.show();
    }

    /**
     * The dialog cannot be cancelled, so only Ok closes it; each call opens its own dialog, even
     * over one already showing.
     */
    public void showError(String errMsg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(errMsg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Lint warnings are suppressed because READ_PHONE_STATE is checked through checkPermissions,
     * not inline where lint would see it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void getDeviceImei() {
        // Asks for permissions again instead of reading the ID, which leaves deviceIMEIString
        // unchanged.
        if (checkPermissions()) {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceIMEIString = mTelephonyManager.getDeviceId();
            // Newer Android gives ordinary apps no device ID; the device's Android ID stands in then.
            if (deviceIMEIString == null) {
                deviceIMEIString = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            Log.e("imei", "DeviceImei " + deviceIMEIString);
        } else {
            requestPerems();
        }
    }
}

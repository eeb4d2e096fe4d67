package app.bravivan.com.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import app.bravivan.com.MainActivity;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;

/**
 * Shows the splash, then the home screen for a saved user or the login form for anyone else. A
 * tapped push notification's "type" is handed on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = getSharedPreferences(UtilityClass.SHARED_PREF, MODE_PRIVATE);
                Intent intent;
                if (sharedPreferences.getBoolean(UtilityClass.IS_LOGGED_IN_CONSTANT_NAME, false)) {
                    intent = new Intent(SplashActivity.this, MainActivity.class).putExtra("type", getIntent().getStringExtra("type"));
                } else {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}

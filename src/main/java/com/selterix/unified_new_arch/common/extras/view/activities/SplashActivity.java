package com.selterix.unified_new_arch.common.extras.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import app.helpers.AppUtils;
import app.lms.LmsEntryRouter;

/**
 * The launcher (also opened from the location service's notification): a logged-out user gets the
 * login screen; a logged-in one goes on as after login, to the training splash or the home screen
 * of the role.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isLoggedIn(this)) {
            LmsEntryRouter.route(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}

/*
 * Login screen that checks the id and password fields, sends a login request, and chains the
 * follow-up steps through messageHandler. Requests report back with message codes. Code 44 starts
 * token validation, which is given the same handler. Code 55 either sends a user without a
 * validated mobile number to mobile validation, or turns on LMS reminders and routes onward. Code
 * 40 confirms a logout. The logout button sends a logout request for the entered id, and the
 * forgot-password link opens its own screen and closes this one. Opening the screen with a
 * logged_out extra sends the log file first.
 */
package com.selterix.unified_new_arch.userauths.screens;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.ForgetPassActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation;

import androidx.appcompat.app.AppCompatActivity;

import app.attendance.api.LogoutRequest;
import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.lms.LmsEntryRouter;
import app.auth.request.MobileLoginRequest;
import app.auth.request.TokenValidationRequest;
import app.hub.model.LoginCredentials;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    public EditText loginIdField, passwordField;

    /**
     * Receives the results of the login, token validation and logout requests.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Handled codes return true; any other code returns false, so the Handler falls back
            // to its own handleMessage.
            switch (msg.what) {
                case 44:
                    // login succeeded, validate the token
                    try {

                        // Handing over messageHandler lets the validation result come back to this
                        // same switch; if building the request throws, it is only logged, and the
                        // screen stays as it is.
                        TokenValidationRequest req = new TokenValidationRequest(true, context, messageHandler);
                        req.execute(null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case 55:
                    // Relies on getLoggedInUser returning the user for this session; a null return
                    // would throw here.
                    if(!AppUtils.getLoggedInUser(context).isMobileValidated()){
                        //open mobile validation activity
                        Intent intent = new Intent(context, MobileValidation.class);
                        intent.putExtra("UPDATE_MOBILE_FROM_LOGIN",true);
                        startActivity(intent);
                        // finish removes the login screen, so back from mobile validation does not
                        // return to it.
                        finish();
                    }
                    else {
                        AppUtils.setLmsReminders(context, true);
                        LmsEntryRouter.route(LoginActivity.this);
                    }

                    break;

                case 40:

                    Toast.makeText(context, "Delivery user logged out successfully", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    return false;

            }

            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        AppUtils.trackScreen(getString(R.string.ga_screen_login), this);

        setContentView(R.layout.activity_login);
        bindViews();

        Intent intent1 = getIntent();
        // Only the presence of the extra is checked, not its value.
        if(intent1!=null && intent1.hasExtra("logged_out")){
            LogFileHelper.sendLogFile(context,false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public final void bindViews() {

        loginIdField = findViewById(R.id.etLoginId);

        TextView tv_version_code = findViewById(R.id.txt_version_code);

        try {
            // Joins the version label and the version name with no separator; if the package
            // lookup fails, the field keeps its layout text.
            String version = String.format("%s%s",getString(R.string.version),AppUtils.getAppVersionName(this));
            tv_version_code.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        passwordField = findViewById(R.id.etPwd);
        Button loginButton = findViewById(R.id.btnLogin);
        Button btn_logout = findViewById(R.id.btnLogout);
        TextView btn_change_pass = findViewById(R.id.txt_change_password);
        TextView btn_forget_pass = findViewById(R.id.txt_forgot_pass);
        String string =
                "<b>" + "<u>Forgot Password ?</u>" + "</b>";

        btn_change_pass.setText(Html.fromHtml(string));



        loginButton.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        btn_change_pass.setOnClickListener(this);
        btn_forget_pass.setOnClickListener(this);
        /* Any editor action on the password field submits the form. */

        passwordField.setOnEditorActionListener((textView, actionId, keyEvent) -> {

            // Any editor action runs the same checks as the login button; returning true consumes
            // the action, so the keyboard's default handling does not also run.
            validateAndLogin();
            return true;
        });
    }


    /**
     * Sends the field text as typed, without trimming; a JSONException while building the request
     * is only logged, so no message arrives and nothing on screen changes.
     */
    public final void loginWithPassword() {

        LoginCredentials loginCredentials = new LoginCredentials();
        loginCredentials.setUsername(loginIdField.getText().toString());
        loginCredentials.setPassword(passwordField.getText().toString());

        MobileLoginRequest mlr;
        try {
            mlr = new MobileLoginRequest(true, this, messageHandler);
            mlr.execute(loginCredentials);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a LogoutRequest for the entered id; its confirmation is shown by case 40 in
     * messageHandler.
     */
    public final void requestOtp() {
        String loginId = loginIdField.getText().toString();

        if (TextUtils.isEmpty(loginId)) {
            loginIdField.setError(getString(R.string.err_msg_enter_sr_id));
        } else {
            LogoutRequest lr;
            try {
                lr = new LogoutRequest(true, context, messageHandler);
                lr.send(loginId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * finish closes the login screen, so back from the forgot-password screen does not return
     * here.
     */
    public final void openForgotPassword(){
        Intent intent = new Intent(context, ForgetPassActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The id is checked before the password, so only the first empty field gets an error;
     * whitespace-only input counts as filled in.
     */
    public final void validateAndLogin() {
        String loginId = loginIdField.getText().toString();
        String pin = passwordField.getText().toString();


        if (TextUtils.isEmpty(loginId)) {
            loginIdField.setError(getString(R.string.err_msg_enter_sr_id));
        } else if (TextUtils.isEmpty(pin)) {
            passwordField.setError(getString(R.string.err_msg_ente_your_password));
        }   else {
            loginWithPassword();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnLogin:
                validateAndLogin();
                break;
            case R.id.btnLogout:
                requestOtp();
                break;
            case R.id.txt_forgot_pass:
                openForgotPassword();
                break;
                default:
                    break;
        }

    }


}

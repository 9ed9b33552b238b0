/*
 * Resets a password in three steps, and each step reveals a different layout. First, the typed
 * user id is sent to ForgotPasswordRequest. A message with code 1 then returns a text message, the
 * OTP and the user id, and these are kept in fields. Next, the OTP the user types is compared on
 * the device with that stored OTP, and a match reveals the password layout. Last, both password
 * entries are checked and sent with the stored OTP and user id to ResetPasswordRequest. Its
 * message with code 3 shows a dialog that goes back to LoginActivity.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.CountDownTextView;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.attendance.model.KeyValueModel;
import app.attendance.model.StringHolder;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.lastmile.request.ForgotPasswordRequest;
import app.auth.request.ResetPasswordRequest;
import app.network.ApiRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ForgetPassActivity extends AppCompatActivity implements View.OnClickListener, CountDownTextView.CountDownTimerListener {

    public EditText userIdInput, otpInput, passwordInput, retypePasswordInput;
    public Button sendOtpButton;
    public LinearLayout sendOtpLayout, verifyOtpLayout, changePasswordLayout;
    /**
     * Filled from the handler. otp and userId come from the send-OTP response and are reused by
     * verifyOtp and sendPasswordChange. message holds the latest text to show in a dialog.
     */
    public String otp, message, userId;

    /**
     * Both network requests report back here through message.what. Code 1 follows a send-OTP
     * request and code 3 follows a reset request. Other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle bundle = message.getData();
            switch (message.what) {
                case 1:
                    // Qualified with the outer class because the handler's own parameter is also
                    // named message.
                    ForgetPassActivity.this.message = bundle.getString("message");
                    otp = bundle.getString("otp");
                    userId = bundle.getString("userid");
                    showOtpSentDialog();

                    break;
                case 3:
                    ForgetPassActivity.this.message = bundle.getString("message");
                    showResultDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks for the validity of password entered by user
     *
     * @param pass
     * @return true if valid or false if not
     */
    public static boolean isValidPassword(final String pass) {
        Pattern pattern;
        Matcher matcher;

        // matches() needs the whole string to be 4 to 15 characters. Any character except a line
        // terminator counts, so "abc" fails and "ab#1" passes.
        String PASSWORD_PATTERN = "(.{4,15})";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(pass);
        return matcher.matches();
    }

    public final void submitNewPassword() {
        String pass = passwordInput.getText().toString();
        String rePass = retypePasswordInput.getText().toString();

        // When both fields are empty, both get an error. The chain below may then set the password
        // error again.
        if (TextUtils.isEmpty(pass) && TextUtils.isEmpty(rePass)) {
            passwordInput.setError(getString(R.string.err_msg_enter_pass));
            retypePasswordInput.setError(getString(R.string.err_msg_enter_retype_pass));
        }

        // The checks run in order and stop at the first failure: empty password, empty retype,
        // length of the retyped value, then equality. Only when the two entries are equal is the
        // change sent.
        if (TextUtils.isEmpty(pass)) {
            passwordInput.setError(getString(R.string.err_msg_enter_pass));
        } else if (TextUtils.isEmpty(rePass)) {
            retypePasswordInput.setError(getString(R.string.err_msg_enter_retype_pass));
        } else if (!isValidPassword(retypePasswordInput.getText().toString())) {
            DialogHelper.showOkDialog(ForgetPassActivity.this,
                    getString(R.string.changepass),
                    "Invalid Password, Password should be minimum 4 and maximum 15 letters or numbers.",
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }

                        @Override
                        public void onPositive(DialogInterface dialog) {

                        }
                    });
        } else if (pass.equals(rePass)) {
            sendPasswordChange();
        } else {
            DialogHelper.showOkDialog(ForgetPassActivity.this,
                    getString(R.string.changepass),
                    getString(R.string.err_msg_enter_not_same_pass),
                    new DialogHelper.DialogCallback() {
                @Override
                public void onNegative(DialogInterface dialogInterface) {

                }

                @Override
                public void onPositive(DialogInterface dialog) {

                }
            });
        }
    }

    public final void requestOtp() {

        // An empty user id only marks the field with an error, and nothing is sent.
        if (TextUtils.isEmpty(userIdInput.getText().toString())) {
            userIdInput.setError(getString(R.string.alert_user_id_otp));
        } else {
            sendOtpRequest();
        }
    }

    public final void verifyOtp() {
        final String tempOtp = otpInput.getText().toString();

        if (TextUtils.isEmpty(tempOtp)) {
            otpInput.setError(getString(R.string.err_msg_enter_otp));
        } else if (tempOtp.equals(otp)){
            DialogHelper.showOkDialog(ForgetPassActivity.this,
                    getString(R.string.verify_otp),
                    getString(R.string.otp_verified),
                    new DialogHelper.DialogCallback() {
                        // Confirming the match hides the OTP step and reveals the new-password
                        // step.
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            sendOtpLayout.setVisibility(View.GONE);
                            verifyOtpLayout.setVisibility(View.GONE);
                            changePasswordLayout.setVisibility(View.VISIBLE);
                            passwordInput.requestFocus();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
        } else {
            DialogHelper.showOkDialog(ForgetPassActivity.this,
                    getString(R.string.verify_otp),
                    getString(R.string.otp_no_match),
                    new DialogHelper.DialogCallback() {

                        // After a mismatch, OK keeps the OTP step visible and refocuses the field
                        // so the user can retry.
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            sendOtpLayout.setVisibility(View.GONE);
                            verifyOtpLayout.setVisibility(View.VISIBLE);
                            changePasswordLayout.setVisibility(View.GONE);
                            otpInput.requestFocus();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                    });
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen. The login screen is then started
        // explicitly, so back always lands on login.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send_otp:

                requestOtp();
                break;
            case R.id.button_verify_otp:
                verifyOtp();
                break;
            case R.id.button_change_password:
                submitNewPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onTimerTick(long millisUntilFinished) {
    }

    @Override
    public void onTimerFinished() {
        // Re-enables the send button that showOtpSentDialog disabled, and relabels it so a new OTP
        // can be requested.
        sendOtpButton.setEnabled(true);
        sendOtpButton.setText(R.string.re_send_otp);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as back, ending on the login screen.
        onBackPressed();
        return true;
    }

    public final void sendPasswordChange() {

        // The new password, the retyped password, the stored OTP and the stored user id go into
        // the model through onFailure, setKey, onSuccess and setValue, in that order.
        KeyValueModel resetRequest = new KeyValueModel();
        resetRequest.onFailure(passwordInput.getText().toString());
        resetRequest.setKey(retypePasswordInput.getText().toString());
        resetRequest.onSuccess(otp);
        resetRequest.setValue(userId);
        // Without a network connection nothing is sent and no message is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiRequest resetPasswordTask = new ResetPasswordRequest(true, this, handler);
            try {
                // The outcome comes back as a message with code 3 on the handler. A JSONException
                // is only printed.
                resetPasswordTask.execute(resetRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showResultDialog() {
        DialogHelper.showOkDialog(this,
                getString(R.string.txt_heading_Forget_Password),
                message,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Confirming the result dialog always goes back to login and closes this
                        // screen, whatever the message said.
                        Intent login = new Intent(ForgetPassActivity.this, LoginActivity.class);
                        startActivity(login);
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
    }

    public final void initViews() {
        userIdInput = findViewById(R.id.edittext_user_id);
        otpInput = findViewById(R.id.edittext_otp);
        passwordInput = findViewById(R.id.edittext_password);
        retypePasswordInput = findViewById(R.id.edittext_retype_pass);
        sendOtpLayout = findViewById(R.id.ll_send_otp);
        verifyOtpLayout = findViewById(R.id.ll_verify_otp);
        changePasswordLayout = findViewById(R.id.ll_change_password);
        sendOtpButton = findViewById(R.id.button_send_otp);
        Button verifyOtpButton = findViewById(R.id.button_verify_otp);
        Button changePasswordButton = findViewById(R.id.button_change_password);

        sendOtpButton.setOnClickListener(this);
        verifyOtpButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);

        // Only the send-OTP step is visible at start. The later steps appear through dialog
        // callbacks.
        sendOtpLayout.setVisibility(View.VISIBLE);
        verifyOtpLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.GONE);
    }

    public final void sendOtpRequest() {
        StringHolder strongtextSchedulerModel = new StringHolder();
        strongtextSchedulerModel.setValue(userIdInput.getText().toString());
        // As with the reset request, a missing network sends nothing and shows nothing. A response
        // arrives on the handler as code 1.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ForgotPasswordRequest(true, this, handler);
            try {
                apiRequest.execute(strongtextSchedulerModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showOtpSentDialog() {
        // The send button stays disabled until onTimerFinished runs, which blocks repeated OTP
        // requests in the meantime.
        sendOtpButton.setEnabled(false);
        DialogHelper.showOkDialog(this, getString(R.string.sendotp), message, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                sendOtpLayout.setVisibility(View.GONE);
                verifyOtpLayout.setVisibility(View.VISIBLE);
                changePasswordLayout.setVisibility(View.GONE);
                otpInput.requestFocus();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }
}

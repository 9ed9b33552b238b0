/*
 * Verifies the logged-in user's mobile number with a one-time code. Send OTP posts the shown
 * number; the reply, handled in messageHandler, stores the expected code, starts a countdown and
 * disables both buttons. Verify compares the typed code locally with the stored one before posting
 * again. The confirming reply saves the number and routes the user by role or into the lms flow.
 * Logout posts a request, clears the login state and returns to the login screen.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.CountDownTextView;
import com.selterix.unified_new_arch.veldafen.common.screens.MainActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import app.hub.model.UserProfile;
import app.auth.request.LogoutRequest;
import app.auth.AuthTokenProvider;
import app.callback.ErrorCallback;
import app.network.ApiRequest;
import app.shared.core.common.network.OtpRequest;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.UserPrefs;
import app.lms.LmsEntryRouter;

import org.json.JSONException;

public class MobileValidation extends AppCompatActivity implements View.OnClickListener, ErrorCallback, CountDownTextView.CountDownTimerListener {

    public Button verifyButton;
    public Button editNumberButton;
    public Button sendOtpButton;
    public TextView numberText;
    public CountDownTextView countDownView;
    public EditText otpEditText;
    public Context context;
    /**
     * Read from the launch intent; when true, the logout button is hidden and the dashboard opens
     * after verification without the GET_SHIPMENTS extra.
     */
    public boolean fromMenu = false;
    /**
     * Passed to the verify OtpRequest; the send request always gets false.
     */
    public boolean fromLogin =false;
    /**
     * Set only by a send reply and null before then, so validateOtp rejects every code until a
     * code has been received.
     */
    public String expectedOtp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_validation);
        context = this;
        setupToolbar();
        Intent intent = getIntent();
        fromMenu = intent.getBooleanExtra("UPDATE_MOBILE_FROM_MENU", false);
        fromLogin = intent.getBooleanExtra("UPDATE_MOBILE_FROM_LOGIN", false);
        sendOtpButton = (Button) findViewById(R.id.buttonSendOtp);
        verifyButton = (Button) findViewById(R.id.buttonVerify);

        Button textViewLogout = (Button) findViewById(R.id.textViewLogout);
        textViewLogout.setOnClickListener(this);
        // INVISIBLE hides the button but keeps its space in the layout.
        textViewLogout.setVisibility(fromMenu ? View.INVISIBLE : View.VISIBLE);

        verifyButton.setOnClickListener(this);
        editNumberButton = (Button) findViewById(R.id.buttonNumEdit);
        numberText = (TextView) findViewById(R.id.textViewNumber);
        countDownView = (CountDownTextView) findViewById(R.id.textView2);
        countDownView.setCountDownTimerListener(this);
        otpEditText = (EditText) findViewById(R.id.editTextOtp);

        UserProfile user = CommonUtils.getLoggedInUser(this);
        // A missing number shows as empty text, and that empty text is what Send OTP would post.
        String number = user.getMobileNumber() == null ? "" : user.getMobileNumber();
        numberText.setText(number);

        sendOtpButton.setText(R.string.send_otp);

        editNumberButton.setOnClickListener(this);

        sendOtpButton.setOnClickListener(this);

        // Verify stays disabled until the code field has text; the watcher toggles it on every
        // edit, so clearing the field disables it again.
        verifyButton.setEnabled(false);
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyButton.setEnabled(s.toString().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // force user to enter the mobile number
        if(user.getMobileNumber() == null || user.getMobileNumber().isEmpty()) {
            // This activity is passed both as context and as ErrorCallback, whose onError puts a
            // new number into numberText and clears the code field.
            String message = getString(R.string.update_mobile_no_string);
            DialogHelper.showMobileNumberDialog(this, this, numberText.getText().toString(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches on view id for the logout button and the send, verify and edit buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewLogout:
                showLogoutDialog();
                break;
            case R.id.buttonSendOtp:
                // The send and verify calls both use OtpRequest on the same handler; they differ
                // only in setDeleted (false here, true on verify) and in the last constructor flag
                // (false here, fromLogin on verify).
                if (checkInternet()) {
                    String number = numberText.getText().toString();
                    UserProfile request = new UserProfile();
                    request.setMobileNumber(number);
                    request.setDeleted(false);
                    ApiRequest authRequest = new OtpRequest(true, this, messageHandler,false);
                    try {
                        authRequest.execute(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.buttonVerify:
                // The typed code is checked against expectedOtp locally before any network call; a
                // mismatch stops here with a toast.
                if (validateOtp(otpEditText.getText().toString())) {
                    String number = numberText.getText().toString();
                    UserProfile request = new UserProfile();
                    request.setMobileNumber(number);
                    request.setDeleted(true);
                    ApiRequest authRequest = new OtpRequest(true, this, messageHandler,fromLogin);
                    try {
                        authRequest.execute(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.buttonNumEdit:
                String message = getString(R.string.update_mobile_no_string);
                DialogHelper.showMobileNumberDialog(this, this, numberText.getText().toString(), message);
                break;

        }
    }


    /**
     * Clearing the code field also disables verify through the watcher; the number passed in
     * replaces the displayed one.
     */
    @Override
    public void onError(String updatedNumber) {
        if(otpEditText != null) {
            otpEditText.setText("");
        }
        if(numberText != null) {
            numberText.setText(updatedNumber);
        }
    }


    /**
     * Applies the status-bar top margin before installing the toolbar as the action bar.
     */
    public final void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        applyToolbarMargin(toolBar);
        setSupportActionBar(toolBar);
    }

    /**
     * When the lambda runs, it sends the logout request and, without waiting for the reply, clears
     * the login flag and the auth token, posts 99 or 20, and records the logout and device login
     * events.
     */
    public final void showLogoutDialog() {
        DialogHelper.showSingleButtonDialog(this,
                getString(R.string.logout_cnfrm_title),
                getString(R.string.logout_cnfrm_msg),
                getString(R.string.txt_yes),
                getString(R.string.txt_no), (dialog, which) -> {
                    ApiRequest request = new LogoutRequest(true, context, messageHandler, Boolean.FALSE);

                    try {
                        request.execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CommonUtils.setLoggedIn(context, false);
                    AuthTokenProvider.saveAuthToken("", context);
                    // Any app type other than 11 posts 20, whose handler case also runs
                    // clearAllData.
                    messageHandler.sendEmptyMessage(CommonUtils.getAppType(context) == 11 ? 99 : 20);
                    CommonUtils.insertLogoutEvent(context);
                    CommonUtils.insertDeviceLogin(context);
                }
        );
    }

    /**
     * Shows a toast and returns false when offline, so the caller simply skips its request.
     */
    public final boolean checkInternet() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Moves the toolbar below the status bar by the bar's height, only when
     * NetworkUtils.isKitKatOrLater is true and the layout params support margins.
     */
    public final void applyToolbarMargin(Toolbar toolbar) {
        if(NetworkUtils.isKitKatOrLater() && (toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.topMargin = NetworkUtils.getStatusBarHeight(this);
            toolbar.requestLayout();
        }
    }


    /**
     * Built with a Callback, so each handled case returns true; unknown what codes return false
     * and fall through to the handler's default handling.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                // OTP received: remember it and start the resend timer
                case 3:
                    // The reply carries the display text under retnMSg and the expected code under
                    // otp.
                    String messageString = data.getString("retnMSg");
                    String otp = data.getString("otp");
                    expectedOtp = otp;
                    Toast.makeText(context, messageString, Toast.LENGTH_SHORT).show();
                    // Send stays disabled until onTimerFinished re-enables it as a resend button;
                    // verify is disabled even if the field has text, and re-enables only on the
                    // next edit.
                    countDownView.startTimer();
                    sendOtpButton.setEnabled(false);
                    verifyButton.setEnabled(false);
                    return true;

                // number confirmed: store it and open the home screen
                case 2:
                    // The number saved is the one on screen, which may have been changed through
                    // the edit dialog.
                    UserProfile user = CommonUtils.getLoggedInUser(context);
                    user.setLoggedIn(true);
                    user.setMobileNumber(numberText.getText().toString());
                    CommonUtils.saveUserProfile(context,user);
                    String retnMsgString = data.getString("retnMSg");
                    Toast.makeText(context, retnMsgString, Toast.LENGTH_SHORT).show();
                    // these roles use the hub main screen
                    if(UserPrefs.getRole(context) == 4 || UserPrefs.getRole(MobileValidation.this) == 126 || UserPrefs.getRole(MobileValidation.this) == 127 || UserPrefs.getRole(MobileValidation.this) == 128) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    }else{
                        // Other roles always open DashboardActivity; only an entry not from the
                        // menu adds the GET_SHIPMENTS extra.
                        if(!fromMenu) {
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.putExtra("GET_SHIPMENTS", true);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, DashboardActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Runs after every branch, so this screen is removed once the next one starts.
                    finish();
                    return true;

                // store the updated number and hand over to the lms flow
                case 4:
                    // Unlike case 2, this sets the verified flag rather than logged-in, and the
                    // activity is not finished before the lms flow launches.
                    UserProfile user1 = CommonUtils.getLoggedInUser(context);
                    user1.setMobileNumber(numberText.getText().toString());
                    user1.setMobileVerified(true);
                    CommonUtils.saveUserProfile(context,user1);
                    LmsEntryRouter.launch(MobileValidation.this);
                    return true;

                // logged out (99, as in BaseActivity, keeps the user's data)
                case 99:
                case 20:
                    if (msg.what == 20) {
                        CommonUtils.clearAllData(context);
                    }
                    CommonUtils.setLoggedIn(context, false);
                    Toast.makeText(context, getString(R.string.err_msg_logout_sucess), Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    // These flags start the login screen in a fresh task and clear every activity
                    // below it, so back cannot return here.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    finish();
                    return true;
            }
            return false;
        }
    });

    /**
     * Empty input and a mismatch each show their own toast; only an exact, case-sensitive match
     * with expectedOtp returns true.
     */
    public final boolean validateOtp(String otp) {
        if (otp.isEmpty()) {
            Toast.makeText(this, R.string.enter_otp_validation_string, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!otp.equals(expectedOtp)) {
            Toast.makeText(this, R.string.otp_mismatch, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ticks are ignored; only the finish event changes the buttons.
     */
    @Override
    public void onTimerTick(long counterValue) {

    }

    /**
     * Re-enables sending, relabeled as resend, once the countdown started in case 3 ends.
     */
    @Override
    public void onTimerFinished() {
        sendOtpButton.setEnabled(true);
        sendOtpButton.setText(R.string.re_send_otp);
    }
}

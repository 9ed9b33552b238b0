package com.selterix.unified_new_arch.userauths.screens.belnonorMobVerification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belnonor.verification.BelnonorVerification;
import com.belnonor.verification.ConfigBuilder;
import com.belnonor.verification.NumberHelper;
import com.belnonor.verification.Timer;
import com.belnonor.verification.VerificationListener;
import com.belnonor.verification.contracts.Config;
import com.belnonor.verification.contracts.VerificationFailed;
import com.belnonor.verification.contracts.VerificationStart;
import com.selterix.unified_new_arch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.helpers.AppUtils;

/**
 * Verifies the user's registered mobile number by a flash call (com.belnonor.verification): the
 * verification service calls the phone and the incoming call is matched automatically. On success
 * the verification time is stored, so the last-mile dashboard stops asking until it expires.
 */
public class VerifyMobNumActivity extends AppCompatActivity implements VerificationListener {
    public static final int PERMISSION_REQUEST = 77;
    public static final int TIMEOUT_SECONDS = 60;

    public TextView numberText;
    public TextView timerText;
    public TextView statusText;
    public Button verifyButton;
    public String mobileNumber;
    public BelnonorVerification verification;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VerifyMobNumActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mob_num);
        numberText = findViewById(R.id.txt_verify_number);
        timerText = findViewById(R.id.txt_verify_timer);
        statusText = findViewById(R.id.txt_verify_status);
        verifyButton = findViewById(R.id.btn_verify_start);
        AppUtils.LoggedInUser user = AppUtils.getLoggedInUser(this);
        mobileNumber = user != null ? user.getPhoneNumber() : null;
        numberText.setText(mobileNumber == null ? "" : mobileNumber);
        verifyButton.setOnClickListener(v -> onVerifyClicked());
    }

    /** The phone permissions that the verification library needs and are not granted yet. */
    public List<String> missingPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.READ_CALL_LOG);
        if (Build.VERSION.SDK_INT >= 26) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void onVerifyClicked() {
        if (mobileNumber == null || mobileNumber.trim().isEmpty()) {
            statusText.setText(R.string.verify_no_number);
            return;
        }
        List<String> missing = missingPermissions();
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
            return;
        }
        startVerification();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        if (missingPermissions().isEmpty()) {
            startVerification();
        } else {
            statusText.setText(R.string.verify_permission_needed);
        }
    }

    public void startVerification() {
        try {
            Config config = new ConfigBuilder(getString(R.string.belnonor_app_id), getString(R.string.belnonor_app_secret),
                    getString(R.string.belnonor_account_sid), getApplicationContext()).Build();
            verification = new BelnonorVerification(config);
            Timer.setListener(millis -> timerText.setText(millis > 0
                    ? String.format(Locale.getDefault(), "%d s", millis / 1000) : ""));
            verifyButton.setEnabled(false);
            statusText.setText(R.string.verify_requesting);
            verification.startVerification(this, NumberHelper.getE164(mobileNumber.trim()), TIMEOUT_SECONDS);
        } catch (Exception e) {
            verifyButton.setEnabled(true);
            statusText.setText(getString(R.string.verify_failed, e.getMessage()));
        }
    }

    @Override
    public void onVerificationStarted(VerificationStart verificationStart) {
        statusText.setText(R.string.verify_waiting_for_call);
    }

    @Override
    public void onVerificationSuccess(String number) {
        Timer.setListener(null);
        AppUtils.setExoMobVerifiedOn(this, true);
        statusText.setText(R.string.verify_success);
        Toast.makeText(this, R.string.verify_success, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onVerificationFailed(VerificationFailed verificationFailed) {
        Timer.setListener(null);
        verifyButton.setEnabled(true);
        statusText.setText(getString(R.string.verify_failed, verificationFailed.getErrorMessage()));
    }

    @Override
    protected void onDestroy() {
        Timer.setListener(null);
        super.onDestroy();
    }
}

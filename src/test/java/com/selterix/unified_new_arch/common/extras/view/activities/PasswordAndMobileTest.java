package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helpers.AppUtils;
import stub.server.StubServer;

/** Resetting a forgotten password by OTP, and validating the mobile number by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PasswordAndMobileTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The message of the dialog on top once it contains text (or ""). */
    private static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().contains(text);
    }

    private static void ok() {
        CoreScreens.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private static LoginActivity logIn(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etLoginId, id);
        type(login, R.id.etPwd, password);
        CoreScreens.click(login.findViewById(R.id.btnLogin));
        return login;
    }

    @Test
    public void aForgottenPasswordIsResetByOtp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CoreScreens.click(login.findViewById(R.id.txt_forgot_pass));
        Intent open = shadowOf(login).getNextStartedActivity();
        ForgetPassActivity reset = Robolectric.buildActivity(ForgetPassActivity.class, open).setup().get();

        // the user id is needed first
        CoreScreens.click(reset.findViewById(R.id.button_send_otp));
        assertEquals(reset.getString(R.string.alert_user_id_otp),
                String.valueOf(((EditText) reset.findViewById(R.id.edittext_user_id)).getError()));

        type(reset, R.id.edittext_user_id, "SR1001");
        CoreScreens.click(reset.findViewById(R.id.button_send_otp));
        assertTrue(CoreScreens.await(() -> dialogSays("OTP sent")));
        ok();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_verify_otp).getVisibility());

        type(reset, R.id.edittext_otp, "0000");
        CoreScreens.click(reset.findViewById(R.id.button_verify_otp));
        assertTrue(dialogSays(reset.getString(R.string.otp_no_match)));
        ok();
        // the code of the SMS
        type(reset, R.id.edittext_otp, reset.otp);
        CoreScreens.click(reset.findViewById(R.id.button_verify_otp));
        assertTrue(dialogSays(reset.getString(R.string.otp_verified)));
        ok();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_change_password).getVisibility());

        type(reset, R.id.edittext_password, "secret9");
        type(reset, R.id.edittext_retype_pass, "secret9");
        CoreScreens.click(reset.findViewById(R.id.button_change_password));
        assertTrue(CoreScreens.await(() -> dialogSays("Password changed")));
        ok();
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // the new password logs in
        LoginActivity again = logIn("SR1001", "secret9");
        assertTrue(CoreScreens.await(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(RoleSelectorActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMobileNumberNotValidatedIsValidatedByOtpAfterLogin() {
        LoginActivity login = logIn("SR1002", "pass@123");
        assertTrue(CoreScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent open = shadowOf(login).getNextStartedActivity();
        MobileValidation validation = Robolectric.buildActivity(MobileValidation.class, open).setup().get();
        assertTrue(CoreScreens.shows(validation, "9876500002"));

        CoreScreens.click(validation.findViewById(R.id.buttonSendOtp));
        assertTrue(CoreScreens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("OTP sent to 9876500002")));

        type(validation, R.id.editTextOtp, "0000");
        CoreScreens.click(validation.findViewById(R.id.buttonVerify));
        assertEquals(validation.getString(R.string.otp_mismatch), ShadowToast.getTextOfLatestToast());
        assertTrue(!server.log.toString().contains("\"verify\""));

        // the code of the SMS
        type(validation, R.id.editTextOtp, validation.expectedOtp);
        CoreScreens.click(validation.findViewById(R.id.buttonVerify));
        assertTrue(CoreScreens.await(() -> AppUtils.getLoggedInUser(validation).isMobileVerified()));
        assertEquals(RoleSelectorActivity.class.getName(), shadowOf(validation).getNextStartedActivity().getComponent().getClassName());
    }
}

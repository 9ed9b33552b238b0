package com.selterix.unified_new_arch.userauths.screens.belnonorMobVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnonor.verification.VerificationState;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.AppUtils;
import app.hub.model.UserProfile;
import stub.server.StubServer;

/**
 * Verifying the mobile number by flash call, opened from the last-mile dashboard's
 * reminder to a user due for it. The phone permissions are asked first; the device and the flash call
 * are then asked of the verification service (over HTTPS), whose call, matched as it rings, verifies the
 * number; a number that cannot be put in E.164 form (no network country) is refused before any call is
 * requested.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobNumTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        UserProfile user = AppUtils.getLoggedInUser(app);
        user.mobileNumber = "9876500001";
        AppUtils.saveLoggedInUser(app, user);
        VerificationState.getInstance().setActive(false);
    }

    @Test
    public void theLastMileDashboardAsksAUserDueForIt() {
        // SR1004 of the stand-in is due: the settings the work area fetches after the login say so
        Robolectric.buildActivity(RoleSelectorActivity.class, CoreScreens.logIn("SR1004", "pass@123")).setup();
        assertTrue(CoreScreens.await(() -> AppUtils.isExoMobVerificationRequired(app)));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AlertDialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && app.getString(R.string.belnonor_mobile_verification_reminder).equals(message.getText().toString())) {
                prompt = (AlertDialog) dialog;
            }
        }
        CoreScreens.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(VerifyMobNumActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePhonePermissionsAreAskedFirst() {
        VerifyMobNumActivity verify = Robolectric.buildActivity(VerifyMobNumActivity.class,
                VerifyMobNumActivity.getStartIntent(app)).setup().get();
        assertTrue(CoreScreens.shows(verify, "9876500001"));
        CoreScreens.click(verify.findViewById(R.id.btn_verify_start));
        String[] asked = shadowOf(verify).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void theFlashCallIsRequestedFromTheVerificationService() throws Exception {
        grantPhone();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("in");

        VerifyMobNumActivity verify = Robolectric.buildActivity(VerifyMobNumActivity.class,
                VerifyMobNumActivity.getStartIntent(app)).setup().get();
        CoreScreens.click(verify.findViewById(R.id.btn_verify_start));
        TextView status = verify.findViewById(R.id.txt_verify_status);
        assertTrue(CoreScreens.await(() -> "Waiting for the verification call".contentEquals(status.getText())));
        assertTrue(CoreScreens.await(() -> server.log.contains("POST https://api.verify.example/v2/accounts/AC-unified-field/devices")));
        assertTrue(server.log.contains("POST https://api.verify.example/v2/accounts/AC-unified-field/flashcalls"));

        // the service's call rings the phone: the app matches it, the service ratifies it, the number is verified
        assertTrue(CoreScreens.await(() -> !server.data.calls.isEmpty()));
        CoreScreens.ring(app, server.data.calls.poll());
        assertTrue(CoreScreens.await(() -> "Mobile number verified".contentEquals(status.getText())));
        assertTrue(verify.isFinishing());
        assertFalse(AppUtils.isExoMobVerificationExpired(app));
    }

    @Test
    public void aNumberWithoutCountryIsRefused() throws Exception {
        grantPhone();
        VerifyMobNumActivity verify = Robolectric.buildActivity(VerifyMobNumActivity.class,
                VerifyMobNumActivity.getStartIntent(app)).setup().get();
        CoreScreens.click(verify.findViewById(R.id.btn_verify_start));
        TextView status = verify.findViewById(R.id.txt_verify_status);
        assertEquals("Verification failed: Invalid Number/ not in E164 format", status.getText().toString());
        assertTrue(verify.findViewById(R.id.btn_verify_start).isEnabled());
    }

    private void grantPhone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("3082")};
        shadowOf(pm).installPackage(info);
    }
}

package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.hub.model.UserProfile;

/**
 * Helpers of the core tests: a signed-in delivery user (SR1001 of the stand-in), a login through the
 * login screen, and screen polling.
 */
public final class CoreScreens {
    private CoreScreens() {
    }

    public static void signIn(Context context) {
        UserProfile user = new UserProfile();
        user.setUserId("1001");
        user.firstName = "Ravi";
        user.lastName = "Kumar";
        user.hubId = "101";
        AppUtils.saveLoggedInUser(context, user);
        AuthTokenProvider.saveToken("tok-1001", context);
        AppUtils.setLoggedIn(context, true);
    }

    /** Logs a user of the stand-in in through the login screen; gives the screen the login opens. */
    public static Intent logIn(String loginId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginId)).setText(loginId);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        click(login.findViewById(R.id.btnLogin));
        Intent[] next = new Intent[1];
        if (!await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null)) {
            throw new AssertionError(loginId + " was not logged in");
        }
        return next[0];
    }

    /**
     * WorkManager as the app's androidx-startup InitializationProvider sets it up when the system
     * creates the providers at process start (Robolectric creates a provider only on its first use);
     * its work runs at once on the calling thread, in the app's own process (the test host's). Undo with {@link #stopWorkManager()}.
     */
    public static void startWorkManager(Context context) {
        SynchronousExecutor now = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setDefaultProcessName(android.app.Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(now), true));
    }

    public static void stopWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    /** Runs the main looper until done holds (or 10 s pass). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * The phone rings with a call from this number: the phone-state broadcast as the system sends it (holding
     * MODIFY_PHONE_STATE, which the call verification's receiver asks of its sender).
     */
    public static void ring(Context context, String from) {
        context.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER, from), android.Manifest.permission.MODIFY_PHONE_STATE);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView of the screen contains the text. */
    public static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

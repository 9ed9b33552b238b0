package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * Capturing a signature on SignActivity, opened for result the way the delivery and
 * pickup screens open it (NetworkUtils.openSignatureCapture: "VendorSignature").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = StorageManagerShadow.class)
public class SignatureTest {

    private ActivityController<SignActivity> controller;
    private SignActivity sign;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, SignActivity.class)
                .putExtra("Signature", "VendorSignature")
                .putExtra("id", "AWB1001")
                .putExtra("type", "TalbeRen")
                .putExtra("tag", "sign")
                .putExtra("name", "Ravi Kumar");
        controller = Robolectric.buildActivity(SignActivity.class, intent).setup();
        sign = controller.get();
    }

    private void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    @Test
    public void aDrawnSignatureIsSavedAndReturned() {
        assertTrue(CoreScreens.shows(sign, "AWB1001"));
        draw(sign.findViewById(R.id.signView));
        CoreScreens.click(sign.findViewById(R.id.btn_sign_done));
        assertTrue(CoreScreens.await(() -> sign.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertTrue(shadowOf(sign).getResultIntent().hasExtra("bitmapdata"));
    }

    @Test
    public void anEmptyPadIsNotAccepted() {
        CoreScreens.click(sign.findViewById(R.id.btn_sign_done));
        assertEquals("Please sign first", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void resetClearsTheDrawing() {
        draw(sign.findViewById(R.id.signView));
        CoreScreens.click(sign.findViewById(R.id.btn_sign_reset));
        CoreScreens.click(sign.findViewById(R.id.btn_sign_done));
        assertFalse(sign.isFinishing());
    }

    @Test
    public void aSignatureSavedWhileTheScreenIsStoppedIsStillReturned() {
        List<Runnable> saving = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        draw(sign.findViewById(R.id.signView));
        CoreScreens.click(sign.findViewById(R.id.btn_sign_done));
        controller.pause().stop(); // the phone is locked while the picture is saved
        saving.forEach(Runnable::run);
        assertTrue(CoreScreens.await(() -> sign.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignatureThatCannotBeSavedIsNotReturned() throws Exception {
        // the phone cannot write the picture: a folder with a file in it holds its place
        java.io.File taken = new java.io.File(app.helpers.StorageUtils.getImagePath(sign, "AWB1001", "TalbeRen", "sign"));
        assertTrue(new java.io.File(taken, "busy").mkdirs());
        draw(sign.findViewById(R.id.signView));
        CoreScreens.click(sign.findViewById(R.id.btn_sign_done));
        assertTrue(CoreScreens.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(sign.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

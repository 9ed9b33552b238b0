package app.normerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.AuthTokenProvider;
import app.auth.request.ProcessCodeRequest;
import app.helpers.AppUtils;
import app.helpers.NdrReasons;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;

/**
 * Test support of the hub's cargo screens: the signed-in state the login leaves behind, waiting for the stand-in
 * server's answers (Volley delivers them on the main looper), clicks and the texts a screen shows.
 */
public final class CargoHubScreens {

    private CargoHubScreens() {
    }

    /** Presses a camera button of the activity's screen; the camera writes a small photo to the file the press names and answers OK. */
    public static void takePhoto(Activity activity, View cameraButton, java.util.function.Supplier<java.io.File> named) throws java.io.IOException {
        click(cameraButton);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File photo = named.get();
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new android.content.Intent());
    }

    /**
     * A trip dialog's odometer photo: its cancel shows only once a photo is taken, and a tap removes
     * the photo and hides the cancel again.
     */
    public static void checkPhotoCancel(Activity activity, View form, java.util.function.Supplier<java.io.File> photo) throws java.io.IOException {
        View cancel = form.findViewById(com.selterix.unified_new_arch.R.id.img_cancel);
        org.junit.Assert.assertFalse(cancel.isShown());
        takePhoto(activity, form.findViewById(com.selterix.unified_new_arch.R.id.btn_camera_ODO), photo);
        org.junit.Assert.assertTrue(cancel.isShown());
        click(cancel);
        org.junit.Assert.assertFalse(photo.get().exists());
        org.junit.Assert.assertFalse(cancel.isShown());
    }

    /** Each of the texts reads on one line once the form is laid out (lines counted with real fonts: NATIVE graphics). */
    public static void checkOneLineEach(View form, int... ids) {
        org.junit.Assert.assertTrue(await(() -> form.getWidth() > 0));
        for (int id : ids) {
            org.junit.Assert.assertEquals(1, ((TextView) form.findViewById(id)).getLineCount());
        }
    }

    /** Signs a user of a hub in, as the login stores it. */
    public static void signIn(Context context, String userId, String username, int hubId, String hubName) {
        app.dashboard.HubScreens.watchRequests(context);
        app.dashboard.HubScreens.forgetSnackbars();
        UserProfile user = new UserProfile();
        user.setUserId(userId);
        user.firstName = username;
        user.email = username.toLowerCase() + "@courier.example";
        user.hubId = String.valueOf(hubId);
        AppUtils.saveLoggedInUser(context, user);
        HubDetailsModel hub = new HubDetailsModel();
        hub.hubId = hubId;
        hub.hubName = hubName;
        AppUtils.saveHubDetails(context, hub);
        AppUtils.prefs(context).edit().putString(AppUtils.KEY_USER_NAME, username).apply();
        AuthTokenProvider.saveToken("tok-" + userId, context);
        AppUtils.setLoggedIn(context, true);
    }

    /** Fetches the reason lists as the login does (LmsEntryRouter), from the stand-in, and waits for them. */
    public static void fetchReasons(Context context) throws Exception {
        new ProcessCodeRequest(false, context, null).execute(null);
        if (!await(() -> !NdrReasons.getSavedNdrList(context).isEmpty())) throw new AssertionError("no reason lists");
    }

    /**
     * Runs the main looper until done holds (or 10 s pass). The looper's clock moves on too, so
     * that a message waiting behind a snackbar still on screen gets its turn.
     */
    public static boolean await(BooleanSupplier done) {
        return app.dashboard.HubScreens.await(done);
    }

    /** Clicks a view as the user does (and lets butterknife's click guard reset). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown in the activity's window and in the dialogs showing over it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** Whether the screen shows text (a whole text or a part of one). */
    public static boolean shows(Activity activity, String text) {
        for (String shown : texts(activity)) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

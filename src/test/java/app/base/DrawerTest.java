package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.HelpActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.ProfileActivity;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.common.sceens.SurveyActivity;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.HubScreens;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.lms.LmsEntryRouter;
import app.sync2.SyncManager;
import app.talberen.ui.SettingsFragment;
import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/**
 * The top bar and the drawer of the screens built on BaseActivity:
 * a delivery user opens the profile from the work-area screen's top bar, and from its drawer the
 * other screens and actions; a user with a survey answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DrawerTest {

    private StubServer server;
    private Application app;

    @After
    public void tearDown() {
        SyncManager.syncing = false;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        UserPrefs.setRole(app, 6);
        UserPrefs.setShipmentType(app, "Delivery");
    }

    private ProfileActivity openProfile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static void choose(BaseActivity screen, int item) {
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        CoreScreens.await(() -> true);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String message(Dialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void theProfileShowsTheSignedInUser() {
        RoleSelectorActivity roles = Robolectric.buildActivity(RoleSelectorActivity.class,
                new Intent(app, RoleSelectorActivity.class).putExtra("role", 6)).setup().get();
        CoreScreens.click(roles.findViewById(R.id.txt_user_id));
        Intent open = shadowOf(roles).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue(CoreScreens.shows(profile, "Ravi Kumar"));
        assertTrue(CoreScreens.shows(profile, "1001"));
    }

    @Test
    public void logoutAfterConfirmingSignsOutToTheLoginScreen() {
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_logout);
        Dialog confirm = dialog();
        assertEquals(app.getString(R.string.logout_cnfrm_msg), message(confirm));
        CoreScreens.click(confirm.findViewById(android.R.id.button1));

        // the login screen, past any implicit intent (no component) started meanwhile, as one was in a CI run
        assertTrue(CoreScreens.await(() -> {
            Intent next = shadowOf(profile).getNextStartedActivity();
            return next != null && next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertTrue(server.log.toString().contains("userauth/mobilelogout"));
        assertFalse(AppUtils.isLoggedIn(app));
    }

    @Test
    public void logoutIsHeldBackByOpenWork() {
        // an open last-mile trip is to be closed first
        TripPrefs.setLmTripStatus(app, "start");
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_logout);
        assertEquals(app.getString(R.string.logout_close_trip), message(dialog()));
        dialog().dismiss();

        // shipments not attempted yet are to be updated first
        TripPrefs.setLmTripStatus(app, "");
        choose(profile, R.id.nav_get_shipment);
        assertTrue(CoreScreens.await(() -> !ShipmentTaskModel.getAllTasks(app).isEmpty()));
        choose(profile, R.id.nav_logout);
        assertEquals(app.getString(R.string.complete_pending_msg_logout), message(dialog()));

        assertFalse(server.log.toString().contains("mobilelogout"));
        assertTrue(AppUtils.isLoggedIn(app));
    }

    @Test
    public void getShipmentsDownloadsTheTasks() {
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_get_shipment);
        // the download ends in the "shipments refreshed" message with the number it brought
        String total = app.getString(R.string.txt_total_ship);
        assertTrue(CoreScreens.await(() -> dialog() != null && message(dialog()).startsWith(total)));
        assertTrue(Integer.parseInt(message(dialog()).substring(total.length())) > 0);
        assertFalse(ShipmentTaskModel.getAllTasks(app).isEmpty());
        assertTrue(server.log.toString().contains("GetUserShipment/listv3"));
        assertFalse(AppUtils.getLastSyncDateTime(app).isEmpty());
    }

    @Test
    public void uploadShipmentsSendsACompletedDelivery() {
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_upload_shipment);
        assertEquals(app.getString(R.string.er_msg_no_shipment_to_upload), message(dialog()));

        choose(profile, R.id.nav_get_shipment);
        assertTrue(CoreScreens.await(() -> !ShipmentTaskModel.getAllTasks(app).isEmpty()));
        // the delivery screen has stored a delivered shipment, waiting for upload
        ShipmentTaskModel task = null;
        for (ShipmentTaskModel t : ShipmentTaskModel.getAllTasks(app)) {
            if ("12345678902".equals(t.getUniqueShipmentId())) task = t;
        }
        storeDone(task, true);

        choose(profile, R.id.nav_upload_shipment);
        CoreScreens.click(dialog().findViewById(android.R.id.button1));
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("srrunsheet/pod")));
        assertTrue(CoreScreens.await(() -> {
            for (ShipmentTaskModel t : ShipmentTaskModel.getAllTasks(app)) {
                if ("12345678902".equals(t.getUniqueShipmentId())) return t.isSynced();
            }
            return false;
        }));
    }

    /** Stores the shipment as done on the delivery screen (delivered or not), waiting for upload. */
    private void storeDone(ShipmentTaskModel task, boolean delivered) {
        DeliveryModel delivery = new DeliveryModel();
        delivery.setShipmentTaskId(task.getUniqueShipmentId());
        delivery.setType(task.getTypeId());
        delivery.setDelivered(delivered);
        delivery.setReceiverName("Ravi");
        delivery.setComplete(true);
        delivery.save(app);
        task.setStatus(ShipmentTaskModel.statusPending);
        task.setIsSynced(false);
        task.save(app);
    }

    @Test
    public void anUploadTappedWhileASyncRunsSendsEachShipmentOnce() throws Exception {
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_get_shipment);
        assertTrue(CoreScreens.await(() -> !ShipmentTaskModel.getAllTasks(app).isEmpty()));
        // two shipments are done (one delivered, one not) and wait for upload
        for (ShipmentTaskModel task : ShipmentTaskModel.getAllTasks(app)) {
            if (!"12345678901".equals(task.getUniqueShipmentId()) && !"12345678902".equals(task.getUniqueShipmentId())) continue;
            storeDone(task, "12345678902".equals(task.getUniqueShipmentId()));
        }
        // the network is slow: each proof of delivery takes a second and a half (its own route is put back after)
        String path = "expose/common/api/srrunsheet/pod";
        StubServer.Route pod = HubScreens.ownRoute(server, path);
        server.route(path, request -> {
            Thread.sleep(1500);
            return pod.handle(request);
        });
        try {
            // the next screen starts a sync as it opens, and the user taps upload while it runs
            ProfileActivity next = openProfile();
            choose(next, R.id.nav_upload_shipment);
            assertTrue(CoreScreens.await(() -> server.log.toString().split("srrunsheet/pod", -1).length - 1 == 2));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertTrue(CoreScreens.await(() -> ShipmentTaskModel.getAllTasks(app).stream()
                    .filter(t -> t.getUniqueShipmentId().matches("1234567890[12]")).allMatch(ShipmentTaskModel::isSynced)));
            assertEquals(2, server.log.toString().split("srrunsheet/pod", -1).length - 1);
        } finally {
            server.route(path, pod);
        }
    }

    @Test
    public void theUploadDialogRebuiltOnARotationCloses() {
        org.robolectric.android.controller.ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        choose(screen.get(), R.id.nav_get_shipment);
        assertTrue(CoreScreens.await(() -> !ShipmentTaskModel.getAllTasks(app).isEmpty()));
        choose(screen.get(), R.id.nav_upload_shipment);
        CoreScreens.click(dialog().findViewById(android.R.id.button1));
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("ft"));
        screen.recreate();
        assertTrue(CoreScreens.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("ft") == null));
    }

    @Test
    public void aUserWithASurveyAnswersItInTheApp() {
        // SR1003 of the stand-in has a survey: the settings the work area fetches after the login give it
        RoleSelectorActivity roles = Robolectric.buildActivity(RoleSelectorActivity.class,
                CoreScreens.logIn("SR1003", "pass@123")).setup().get();
        assertTrue(CoreScreens.await(() -> AppUtils.isShowSurvey(app)));
        choose(roles, R.id.survey);
        Intent open = shadowOf(roles).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), open.getComponent().getClassName());
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, open).setup().get();
        assertEquals(AppUtils.getSurveyUrl(app), shadowOf(survey.webView).getLastLoadedUrl());
        assertTrue(AppUtils.getSurveyUrl(app).endsWith("/1003"));
    }

    @Test
    public void theOtherDrawerEntriesOpenTheirScreens() {
        ProfileActivity profile = openProfile();
        choose(profile, R.id.nav_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertNotNull(help.getSupportFragmentManager().findFragmentById(R.id.container));

        // the settings open over the work-area screen too
        RoleSelectorActivity roles = Robolectric.buildActivity(RoleSelectorActivity.class,
                new Intent(app, RoleSelectorActivity.class).putExtra("role", 6)).setup().get();
        choose(roles, R.id.nav_setting);
        assertTrue(roles.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        CoreScreens.click(roles.findViewById(R.id.rb_language_hi));
        assertEquals("hi", AppUtils.getLanguage(app));

        // no survey is set for the user
        choose(profile, R.id.survey);
        assertEquals(app.getString(R.string.survey_present), ShadowToast.getTextOfLatestToast());

        // the training area opens over the screen, which stays
        choose(profile, R.id.nav_lms_dashboard);
        assertEquals(LmsEntryRouter.SPLASH_ACTIVITY, shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(profile.isFinishing());

        choose(profile, R.id.update_mobile);
        assertTrue(shadowOf(profile).getNextStartedActivity().getBooleanExtra("UPDATE_MOBILE_FROM_MENU", false));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        choose(profile, R.id.nav_srassistance);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:" + app.getString(R.string.clt_no), String.valueOf(call.getData()));
    }
}

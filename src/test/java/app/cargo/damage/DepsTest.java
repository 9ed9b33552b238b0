package app.cargo.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.DepsCloseActivity;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.DepsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.normerio.CargoHubScreens;
import app.trip.prefs.TripPrefs;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * Damaged, excess, pilfered and short pieces (DEPS) of a trip; an MPS is checked against
 * the trip and the mile before a DEPS entry is made for it; an entry goes with five uploaded photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class DepsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2102", "HUB2102", 102, "Pune Hadapsar Hub");
    }

    @Test
    public void closeDepsChecksTheMpsOfTheFirstMile() {
        // the first mile close screen of trip 602 opens DEPS with its tag
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepsCloseActivity.class)
                .putExtra("allocation", PelreNexFragment.TAG);
        DepsCloseActivity activity = Robolectric.buildActivity(DepsCloseActivity.class, intent).setup().get();
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "No DEPS found")));
        assertTrue(CargoHubScreens.shows(activity, "FM MPS"));

        EditText mps = activity.findViewById(R.id.etxtScanDamage);
        mps.setText("LM2102001");
        CargoHubScreens.click(activity.findViewById(R.id.imgScanDamage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Invalid MPS LM2102001")));

        mps.setText("FM1101002");
        CargoHubScreens.click(activity.findViewById(R.id.imgScanDamage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS FM1101002 of AWB FM1101")));
    }

    @Test
    public void savingAnEntryNeedsItsTypeAndPhotos() {
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "601");
        DepsActivity activity = Robolectric.buildActivity(DepsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepsActivity.class)).setup().get();
        CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please enter the MPS")));

        ((EditText) activity.findViewById(R.id.etxtScanDamage)).setText("LM2001001");
        CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please select the DEPS type")));

        CargoHubScreens.click(activity.findViewById(R.id.radio_damage));
        CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please capture the image first")));
    }

    @Test
    public void anEntryIsSavedWithItsUploadedPhotosAndCanBeDeleted() throws Exception {
        DepsActivity activity = openCt601Deps();

        ((EditText) activity.findViewById(R.id.etxtScanDamage)).setText("LM2001001");
        CargoHubScreens.click(activity.findViewById(R.id.radio_damage));
        for (int i = 0; i < 5; i++) {
            CargoHubScreens.click(activity.findViewById(R.id.btn_capture_image));
            takePhoto(activity, 40 + i);
        }
        CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please upload the images")));
        assertTrue(CargoHubRoutes.writes("deps").isEmpty());

        CargoHubScreens.click(activity.findViewById(R.id.btn_upload_image));
        assertTrue(CargoHubScreens.await(() -> activity.getString(R.string.image_uploaded_success)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // each of the five stored images is its own photo (the uploads go on after the first one is reported)
        assertTrue(CargoHubScreens.await(() -> storedPhotos(activity).size() == 5));
        CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("deps").size() == 1));
        assertTrue(CargoHubRoutes.writes("deps").get(0).contains("\"depstype\":\"damage\""));
        RecyclerView list = activity.findViewById(R.id.recyclerView_DESP);
        assertTrue(CargoHubScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        CargoHubScreens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_deps));
        CargoHubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("deletedeps").size() == 1));
        assertTrue(CargoHubScreens.await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void aSecondEntryGoesWithItsOwnFivePhotosOnly() throws Exception {
        assertEquals(5, photosOfTheSecondOfTwoEntries(openCt601Deps(), "LM200100"));
    }

    @Test
    public void aSecondEntryOnATripCloseGoesWithItsOwnFivePhotosOnly() throws Exception {
        // the last mile close screen of trip 602 opens DEPS with its tag
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepsCloseActivity.class)
                .putExtra("allocation", LastMilePelreNexFragment.TAG);
        DepsCloseActivity activity = Robolectric.buildActivity(DepsCloseActivity.class, intent).setup().get();
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "No DEPS found")));
        assertEquals(5, photosOfTheSecondOfTwoEntries(activity, "LM210200"));
    }

    /** Saves two entries (a damage, then a pilferage) of five photos each; the photos sent with the second. */
    private static int photosOfTheSecondOfTwoEntries(Activity activity, String mpsPrefix) throws Exception {
        EditText mps = activity.findViewById(R.id.etxtScanDamage);
        for (int entry = 0; entry < 2; entry++) {
            mps.setText(mpsPrefix + (entry + 1));
            CargoHubScreens.click(activity.findViewById(entry == 0 ? R.id.radio_damage : R.id.radio_pilferage));
            for (int i = 0; i < 5; i++) {
                CargoHubScreens.click(activity.findViewById(R.id.btn_capture_image));
                takePhoto(activity, 40 + 5 * entry + i);
            }
            CargoHubScreens.click(activity.findViewById(R.id.btn_upload_image));
            int photos = 5 * (entry + 1);
            assertTrue(CargoHubScreens.await(() -> storedPhotos(activity).size() == photos));
            CargoHubScreens.click(activity.findViewById(R.id.btn_save_demage));
            int saved = entry + 1;
            assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("deps").size() == saved && mps.getText().length() == 0));
        }
        String second = new org.json.JSONObject(CargoHubRoutes.writes("deps").get(1)).getString("mpsimg");
        return new org.json.JSONArray(second).length();
    }

    /** The DEPS screen of trip CT601, with no entry yet. */
    private static DepsActivity openCt601Deps() {
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "601");
        NormeRioDetailsModel trip = new NormeRioDetailsModel();
        trip.setNormeRioId("CT601");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepsActivity.class).putExtra("tripData", trip);
        DepsActivity activity = Robolectric.buildActivity(DepsActivity.class, intent).setup().get();
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "No DEPS found")));
        return activity;
    }

    /** The contents of the damage photos the uploads have stored. */
    private static Set<String> storedPhotos(Activity activity) {
        Set<String> stored = new HashSet<>();
        Path s3 = activity.getFilesDir().toPath().resolve("s3");
        if (!Files.isDirectory(s3)) {
            return stored;
        }
        try (Stream<Path> files = Files.walk(s3)) {
            files.filter(f -> f.toString().contains("CargoDamageImages") && Files.isRegularFile(f))
                    .forEach(f -> stored.add(Arrays.toString(readAll(f))));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return stored;
    }

    private static byte[] readAll(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The camera opened for a result writes its photo where it was asked to and answers OK. */
    private static void takePhoto(Activity activity, int width) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File to = new java.io.File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        to.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(to)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }
}

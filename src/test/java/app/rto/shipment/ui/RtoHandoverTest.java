package app.rto.shipment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.P1Screens;
import com.selterix.unified_new_arch.common.extras.view.activities.P1StorageShadow;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.P2Screens;
import com.selterix.unified_new_arch.lastmile.rto.models.RTOModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.helpers.StorageUtils;
import stub.server.StubServer;

/** Job 58: the RTO task lists its downloaded shipments by client, and a client's are handed over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = P1StorageShadow.class)
public class RtoHandoverTest {

    @Test
    public void theClientsShipmentsAreHandedOverWithReceiverSignatureAndSeal() throws Exception {
        StubServer.reset();
        // the phone allows what the app asks, and its GPS is on
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DetailActivity activity = P2Screens.openTrip("VG11");
        TextView total = activity.findViewById(R.id.txt_rto_total_shipments);
        assertTrue(P1Screens.await(() -> "2".equals(total.getText().toString())));
        RecyclerView clients = activity.findViewById(R.id.lv_rto_client_list);
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 1000);
        assertEquals("Client : Acme Retail", ((TextView) clients.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        P1Screens.click(clients.getChildAt(0).findViewById(R.id.root_view));

        // both shipments counted by hand, the receiver, the signature and the seal's photo
        assertTrue(P1Screens.await(() -> P1Screens.shows(activity, "Client name Acme Retail")));
        ((EditText) activity.findViewById(R.id.edt_enter_manual)).setText("2");
        ((EditText) activity.findViewById(R.id.edt_receiver_name)).setText("Ravi");
        ShadowActivity shadow = shadowOf(activity);
        P1Screens.click(activity.findViewById(R.id.img_signature_placeholder));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bitmapdata", photo(new File(activity.getFilesDir(), "sign.png")).getPath()));
        P1Screens.click(activity.findViewById(R.id.img_capture_seal));
        photo(StorageUtils.getFileForType(activity, "RTO", "NDR", "VG11", 0));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        P1Screens.click(activity.findViewById(R.id.btn_submit));
        P1Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // the handover is saved with its receiver and the task closes
        assertTrue(P1Screens.await(activity::isFinishing));
        assertEquals("Ravi", RTOModel.findByTask(activity, P2Screens.task("VG11")).getReceiverName());
    }

    /** A picture as the camera or the signature pad writes it. */
    public static File photo(File to) throws Exception {
        to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return to;
    }
}

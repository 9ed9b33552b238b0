package app.rto.shipment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;
import com.selterix.unified_new_arch.lastmile.rto.models.RTOModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.helpers.StorageUtils;
import stub.server.StubServer;

/** The RTO task lists its downloaded shipments by client, and a client's are handed over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class RtoHandoverTest {

    @Test
    public void theClientsShipmentsAreHandedOverWithReceiverSignatureAndSeal() throws Exception {
        StubServer.reset();
        LastMileScreens.phoneReady();
        DetailActivity activity = LastMileScreens.openTrip("VG11");
        TextView total = activity.findViewById(R.id.txt_rto_total_shipments);
        assertTrue(CoreScreens.await(() -> "2".equals(total.getText().toString())));
        RecyclerView clients = activity.findViewById(R.id.lv_rto_client_list);
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 1000);
        assertEquals("Client : Acme Retail", ((TextView) clients.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        CoreScreens.click(clients.getChildAt(0).findViewById(R.id.root_view));

        assertTrue(CoreScreens.await(() -> CoreScreens.shows(activity, "Client name Acme Retail")));
        // the scan dialog: a shipment not of the client is refused, the client's two are scanned, then Done
        View scan = LastMileScreens.scanDialog(activity);
        TextView pending = scan.findViewById(R.id.txt_pending_count);
        assertTrue(CoreScreens.await(() -> "Pending :2".equals(pending.getText().toString())));
        for (String awb : new String[] {"RT99999999", "RT60000001", "RT60000002"}) {
            ((EditText) scan.findViewById(R.id.edt_scan_value)).setText(awb);
            LastMileScreens.press(scan, R.id.btn_add_shipment, "Add shipment");
            if (awb.equals("RT99999999")) assertEquals("Pending :2", pending.getText().toString());
        }
        assertEquals("Pending :0", pending.getText().toString());
        LastMileScreens.press(scan, R.id.button_done, "Done");
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(activity, "Completed\n2")));

        // counted by hand too, the receiver, the signature and the seal's photo
        LastMileScreens.handOver(activity, "2", StorageUtils.getFileForType(activity, "RTO", "NDR", "VG11", 0), R.id.img_cancel_rto_seal);
        // the handover is saved with its receiver and the task closes
        assertTrue(CoreScreens.await(activity::isFinishing));
        assertEquals("Ravi", RTOModel.findByTask(activity, LastMileScreens.task("VG11")).getReceiverName());
    }
}

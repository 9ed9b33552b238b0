package app.dto.clientwise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;

import app.helpers.StorageUtils;
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The DTO task lists the shipments downloaded for it, client by client, and hands the client's shipments over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class ClientWiseTest {

    @Test
    public void theDtoTaskListsItsDownloadedShipmentsByClient() throws Exception {
        StubServer.reset();
        LastMileScreens.phoneReady();
        DetailActivity activity = LastMileScreens.openTrip("VG12");
        TextView total = activity.findViewById(R.id.txt_total_shipments);
        assertTrue(CoreScreens.await(() -> "Total shipments:1".equals(total.getText().toString())));
        RecyclerView clients = activity.findViewById(R.id.lv_dto_client_wise);
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 1000);
        assertEquals(1, clients.getChildCount());
        assertEquals("Client : Bright Home", ((TextView) clients.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        // the client's row opens its handover: the client's shipments, handed over to the warehouse or not
        CoreScreens.click(clients.getChildAt(0).findViewById(R.id.root_view));
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(activity, "Client code 502")));
        Spinner status = activity.findViewById(R.id.spn_shipment_status);
        assertEquals("Shipment WHHandover", status.getSelectedItem().toString());

        // the scan dialog: a shipment not of the client is refused; the client's is marked damaged, then found
        // sound and scanned; Done
        View scan = LastMileScreens.scanDialog(activity);
        TextView pending = scan.findViewById(R.id.txt_pending_count);
        assertTrue(CoreScreens.await(() -> "Pending :1".equals(pending.getText().toString())));
        EditText awb = scan.findViewById(R.id.edt_scan_value);
        awb.setText("DT99999999");
        LastMileScreens.press(scan, R.id.btn_add_shipment, "Add shipment");
        assertEquals("Pending :1", pending.getText().toString());
        ListView rows = scan.findViewById(R.id.lv_shipments);
        CoreScreens.click(rows.getChildAt(0).findViewById(R.id.rv_checkBox));
        LastMileScreens.press(scan, R.id.btn_mark_damage, "Mark damaged");
        assertEquals("Damaged :1", ((TextView) scan.findViewById(R.id.txt_delivered_count)).getText().toString());
        awb.setText("DT70000001");
        LastMileScreens.press(scan, R.id.btn_add_shipment, "Add shipment");
        assertEquals("Scanned :1", ((TextView) scan.findViewById(R.id.txt_scanned_count)).getText().toString());
        LastMileScreens.press(scan, R.id.button_done, "Done");
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(activity, "Completed\n1")));

        // handed over: counted by hand too, the receiver, the signature and the seal's photo
        LastMileScreens.handOver(activity, "1", StorageUtils.getFileForType(activity, "DTO", "dto_seal", "VG12", 0), R.id.img_cancel_dto_seal);
        assertTrue(CoreScreens.await(activity::isFinishing));
        assertEquals("Ravi", DTOModel.findByShipmentTask(activity, LastMileScreens.task("VG12")).getReceiverName());
    }
}

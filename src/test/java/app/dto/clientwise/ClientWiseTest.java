package app.dto.clientwise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.P1Screens;
import com.selterix.unified_new_arch.common.extras.view.activities.P1StorageShadow;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.P2Screens;

import app.helpers.StorageUtils;
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** Job 57: the DTO task lists the shipments downloaded for it, client by client, and hands the client's shipments over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = P1StorageShadow.class)
public class ClientWiseTest {

    @Test
    public void theDtoTaskListsItsDownloadedShipmentsByClient() throws Exception {
        StubServer.reset();
        P2Screens.phoneReady();
        DetailActivity activity = P2Screens.openTrip("VG12");
        TextView total = activity.findViewById(R.id.txt_total_shipments);
        assertTrue(P1Screens.await(() -> "Total shipments:1".equals(total.getText().toString())));
        RecyclerView clients = activity.findViewById(R.id.lv_dto_client_wise);
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 1000);
        assertEquals(1, clients.getChildCount());
        assertEquals("Client : Bright Home", ((TextView) clients.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        // the client's row opens its handover: the client's shipments, handed over to the warehouse or not
        P1Screens.click(clients.getChildAt(0).findViewById(R.id.root_view));
        assertTrue(P1Screens.await(() -> P1Screens.shows(activity, "Client code 502")));
        Spinner status = activity.findViewById(R.id.spn_shipment_status);
        assertEquals("Shipment WHHandover", status.getSelectedItem().toString());

        // handed over: counted by hand, the receiver, the signature and the seal's photo
        P2Screens.handOver(activity, "1", StorageUtils.getFileForType(activity, "DTO", "dto_seal", "VG12", 0));
        assertTrue(P1Screens.await(activity::isFinishing));
        assertEquals("Ravi", DTOModel.findByShipmentTask(activity, P2Screens.task("VG12")).getReceiverName());
    }
}

package app.rto.shipment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import app.helpers.StorageUtils;
import stub.server.StubServer;

/** Job 58: the RTO task lists its downloaded shipments by client, and a client's are handed over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = P1StorageShadow.class)
public class RtoHandoverTest {

    @Test
    public void theClientsShipmentsAreHandedOverWithReceiverSignatureAndSeal() throws Exception {
        StubServer.reset();
        P2Screens.phoneReady();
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
        P2Screens.handOver(activity, "2", StorageUtils.getFileForType(activity, "RTO", "NDR", "VG11", 0));
        // the handover is saved with its receiver and the task closes
        assertTrue(P1Screens.await(activity::isFinishing));
        assertEquals("Ravi", RTOModel.findByTask(activity, P2Screens.task("VG11")).getReceiverName());
    }
}

package app.tordevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tordevan.qc.TordeVanFragment;
import stub.server.StubServer;

/** A reverse pickup with more than one AWB at the customer: the courier picks one. */
@RunWith(RobolectricTestRunner.class)
public class MoreAwbTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    @Test
    public void choosingAnAwbOpensItsPickup() {
        DetailActivity activity = LastMileScreens.openTrip("12345678905");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TordeVanMoreAwbFragment);
        RecyclerView awbs = activity.findViewById(R.id.rcy_sibiling_awb);
        awbs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        awbs.layout(0, 0, 1080, 2000);
        assertEquals(2, awbs.getAdapter().getItemCount());

        CoreScreens.click(awbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentView));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof TordeVanFragment);
        assertEquals("12345678906", ((ShipmentTaskModel) shown.getArguments().getParcelable("SHIPMENT_TASK")).getUniqueShipmentId());
    }
}

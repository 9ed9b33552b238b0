package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.VehicleNumberModel;
import com.selterix.unified_new_arch.common.extras.view.activities.ImageActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.callbacks2.RangeListener;
import stub.server.StubServer;

/**
 * The searchable pick list that hub, LHCO, DRS and trip screens open over themselves
 * (their child fragment manager): typing filters the list, and the picked entry is reported to
 * the screen with its position in the whole list and the tag the screen gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    /** A screen that opens the dialog as the callers do. */
    public static class PickingScreen extends Fragment implements RangeListener {
        int picked = -1;
        int pickedTag = -1;

        @Override
        public void onRangeChanged(int position, int tag) {
            picked = position;
            pickedTag = tag;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CoreScreens.signIn(RuntimeEnvironment.getApplication());
    }

    private static VehicleNumberModel vehicle(String number) {
        VehicleNumberModel v = new VehicleNumberModel();
        v.setVehicleNumber(number);
        return v;
    }

    @Test
    public void typingFiltersAndThePickGoesBackToTheScreen() {
        ImageActivity host = Robolectric.buildActivity(ImageActivity.class).setup().get();
        PickingScreen screen = new PickingScreen();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        ArrayList<VehicleNumberModel> vehicles = new ArrayList<>();
        vehicles.add(vehicle("MH12AB1234"));
        vehicles.add(vehicle("MH14CD5678"));
        vehicles.add(vehicle("KA01EF9012"));
        SearchDialogFragment<VehicleNumberModel> dialog = new SearchDialogFragment<>();
        Bundle b = new Bundle();
        b.putParcelableArrayList("commenlist", vehicles);
        b.putString("stitle", "Search vehicle");
        b.putInt("tag", 7);
        dialog.setArguments(b);
        dialog.show(screen.getChildFragmentManager(), "Vehicles");
        CoreScreens.await(() -> dialog.getDialog() != null);

        assertEquals("Search vehicle", ((TextView) dialog.getDialog().findViewById(R.id.txt_Title)).getText().toString());
        RecyclerView list = dialog.getDialog().findViewById(R.id.rcy_search_list);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) dialog.getDialog().findViewById(R.id.edt_search_string)).setText("mh14");
        assertTrue(CoreScreens.await(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1);
        assertEquals("MH14CD5678", row.getText().toString());
        CoreScreens.click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, screen.picked);
        assertEquals(7, screen.pickedTag);

        // nothing matches: the list is empty
        ((EditText) dialog.getDialog().findViewById(R.id.edt_search_string)).setText("ZZ");
        assertTrue(CoreScreens.await(() -> list.getAdapter().getItemCount() == 0));
    }
}

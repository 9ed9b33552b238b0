package com.selterix.unified_new_arch.cargo.printSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tscdll.TSCActivity;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.screens.CargoMainActivity;
import com.selterix.unified_new_arch.cargo.utils.PrintBoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.normerio.CargoHubScreens;
import stub.server.StubServer;

/** Printing the stickers of an AWB's MPS on the paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the phone of the start command
public class PrintStickerTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        TSCActivity.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "1001", "SR1001", 1, "Delhi Hub");
        // the sticker screen binds the app's own print service, as the system would
        PrintBoundService print = Robolectric.setupService(PrintBoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PrintBoundService.class), print.onBind(new Intent()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("TSC printer");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
    }

    @Test
    public void theChosenMpsOfAnAwbArePrinted() {
        CargoMainActivity home = Robolectric.buildActivity(CargoMainActivity.class).setup().get();
        CargoHubScreens.click(home.findViewById(R.id.llmPrintSticker));
        Intent next = shadowOf(home).getNextStartedActivity();
        CargoPrintStickerActivity screen = Robolectric.buildActivity(CargoPrintStickerActivity.class, next).setup().get();
        PrintStickerFragment stickers = (PrintStickerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        View v = stickers.getView();
        assertTrue(CargoHubScreens.await(() -> stickers.spnPrintType.getAdapter() != null && stickers.spnPrintType.getAdapter().getCount() == 2));

        // no AWB typed yet
        CargoHubScreens.click(v.findViewById(R.id.btn_inscan_awb));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(screen, "Please enter AWB No")));

        ((EditText) v.findViewById(R.id.edt_parent_awb)).setText("CG2000001");
        CargoHubScreens.click(v.findViewById(R.id.btn_inscan_awb));
        assertTrue(CargoHubScreens.await(() -> "2".contentEquals(((android.widget.TextView) v.findViewById(R.id.text_total_mps)).getText())));
        assertEquals("Delhi Hub", ((android.widget.TextView) v.findViewById(R.id.text_desthub_name)).getText().toString());
        // the AWB's MPS rows show inside the window, not below it
        View rows = v.findViewById(R.id.rcy_pickup_list_with_awb);
        int[] at = new int[2];
        assertTrue(CargoHubScreens.await(() -> rows.getHeight() > 0));
        rows.getLocationInWindow(at);
        assertTrue(at[1] + rows.getHeight() <= screen.getWindow().getDecorView().getHeight());

        CargoHubScreens.click(v.findViewById(R.id.btn_connect_bt));
        ListView paired = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.listView1);
        paired.performItemClick(null, 0, 0);
        CargoHubScreens.click(v.findViewById(R.id.btn_select_unselect));
        CargoHubScreens.click(v.findViewById(R.id.btn_print));
        assertTrue(CargoHubScreens.await(() -> TSCActivity.printedLabels.size() == 2));
        assertTrue(String.join("\n", TSCActivity.printedLabels.get(1)).contains("CG2000001002"));

        // All MPS: the AWB's rows go, and an MPS number prints its label with its AWB's hubs
        stickers.spnPrintType.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> !rows.isShown() && !v.findViewById(R.id.text_awb_no).isShown()));
        ((EditText) v.findViewById(R.id.edt_parent_awb)).setText("CG2000001001");
        CargoHubScreens.click(v.findViewById(R.id.btn_inscan_awb));
        assertTrue(CargoHubScreens.await(() -> TSCActivity.printedLabels.size() == 3));
        String label = String.join("\n", TSCActivity.printedLabels.get(2));
        assertTrue(label.contains("CG2000001001") && label.contains("Delhi Hub"));
    }
}

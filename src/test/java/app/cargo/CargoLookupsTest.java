package app.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.example.tscdll.TSCActivity;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;
import com.selterix.unified_new_arch.cargo.printSticker.ChildMPSModel;
import com.selterix.unified_new_arch.cargo.printSticker.ParentAWBModel;
import com.selterix.unified_new_arch.cargo.utils.PrintBoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cargo.printsticker.PrintMpsRequest;
import app.cargo.printsticker.PrintTypesRequest;
import app.cargo.request.GetAwbAllocationDetailsRequest;
import app.helpers.AppUtils;
import app.hub.model.UserProfile;
import app.model.AddTripScanAWBModel;
import app.printer.job.PrintJobState;
import stub.server.StubServer;

/**
 * The cargo lookups the add-to-trip and sticker screens rest on, against the stand-in server, and
 * the label printing of the print service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CargoLookupsTest {

    private FragmentActivity activity;
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        TSCActivity.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserProfile user = new UserProfile();
        user.userId = "1001";
        user.email = "sr1001@courier.example";
        user.hubId = "1";
        AppUtils.saveLoggedInUser(activity, user);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            messages.add(Message.obtain(msg));
            return true;
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHubAwbIsFoundForTheTripAndAnUnknownOneIsRefused() throws Exception {
        Object[] answer = new Object[4];
        new GetAwbAllocationDetailsRequest(false, activity, (success, model, code, message) -> {
            answer[0] = success;
            answer[1] = model;
            answer[3] = message;
        }).execute("CG3000001");
        await(() -> answer[0] != null);
        assertTrue((Boolean) answer[0]);
        AddTripScanAWBModel found = (AddTripScanAWBModel) answer[1];
        assertEquals("Acme Traders", found.getClientName());
        assertEquals("3", found.getMpsCount());
        assertEquals("Mumbai Hub", found.getDestinationHub());

        answer[0] = null;
        new GetAwbAllocationDetailsRequest(false, activity, (success, model, code, message) -> {
            answer[0] = success;
            answer[1] = model;
            answer[3] = message;
        }).execute("CG9999999");
        await(() -> answer[0] != null);
        assertFalse((Boolean) answer[0]);
        assertNull(answer[1]);
        assertEquals("AWB CG9999999 not found", answer[3]);
    }

    @Test
    public void printTypesAndAnAwbsMpsAreLoadedForTheStickerScreen() throws Exception {
        new PrintTypesRequest(false, activity, handler).execute(null);
        await(() -> !messages.isEmpty());
        assertEquals(10, messages.get(0).what);
        ArrayList<ParentAWBModel> types = messages.get(0).getData().getParcelableArrayList("printtype");
        assertEquals("AWB wise", types.get(0).getKey());

        messages.clear();
        ParentAWBModel search = new ParentAWBModel();
        search.setKey("1");
        search.setParentAWB("CG2000001");
        new PrintMpsRequest(false, activity, handler).execute(search);
        await(() -> !messages.isEmpty());
        assertEquals(20, messages.get(0).what);
        ParentAWBModel awb = messages.get(0).getData().getParcelable("printModel");
        assertEquals("CG2000001", awb.getAwbNo());
        assertEquals(2, awb.getChildMpsList().size());
        assertEquals("CG2000001001", awb.getChildMpsList().get(0).getChildMps());

        messages.clear();
        search.setParentAWB("CG0000000");
        new PrintMpsRequest(false, activity, handler).execute(search);
        await(() -> !messages.isEmpty());
        assertEquals(30, messages.get(0).what);
    }

    @Test
    public void eachMpsGetsOneLabelWithItsNumberAndCount() {
        PrintBoundService service = Robolectric.setupService(PrintBoundService.class);
        CargoPickupChildModel shipment = new CargoPickupChildModel();
        shipment.setDestinationPincode("400001");
        shipment.setBookingMode("Freight To Collect");
        ArrayList<PrintMpsDetailModel> labels = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            PrintMpsDetailModel mps = new PrintMpsDetailModel();
            mps.setAwbNo("CG1000001");
            mps.setMpsNo("CG100000100" + i);
            mps.setBoxName("Delhi Hub");
            mps.setProductType("Mumbai Hub");
            labels.add(mps);
        }
        List<String> errors = new ArrayList<>();
        service.addJob();
        service.printMpsLabels(new PrintJobState(), labels, "00:11:22:33:44:55", errors::add, shipment);

        assertTrue(errors.isEmpty());
        assertEquals(2, TSCActivity.printedLabels.size());
        String second = String.join("\n", TSCActivity.printedLabels.get(1));
        assertTrue(second.contains("\"CG1000001002\""));
        assertTrue(second.contains("\"2/2\""));
        assertTrue(second.contains("\"Freight to Pay\""));
    }
}

package app.delivery.details;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lannonex.merchantsdk.PaymentsOption;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.GatewayRoutes;
import stub.server.StubServer;

/**
 * Collecting the COD amount of a delivery by QR. (The UPI path goes to Razorpay's virtual accounts at
 * https://api.razorpay.com, which the stand-in can't answer: the JVM's HTTP proxy carries no HTTPS.)
 */
@RunWith(RobolectricTestRunner.class)
public class CodPaymentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
    }

    private static Fragment shown(DetailActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static DetailActivity openPayment() {
        DetailActivity activity = LastMileScreens.openTrip("12345678901");
        assertTrue(shown(activity) instanceof DeliveryDetailFragment);
        CoreScreens.click(activity.findViewById(R.id.btn_del_collect_payment));
        assertTrue(shown(activity) instanceof CodPaymentFragment);
        return activity;
    }

    @Test
    public void aQrCodeIsShownForTheAmount() {
        DetailActivity activity = openPayment();
        CoreScreens.click(activity.findViewById(R.id.card_paytm_mode));
        assertTrue(CoreScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_qr_code) != null));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("getQRCode")));
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        CoreScreens.click(qr.getButton(AlertDialog.BUTTON_POSITIVE));
        // back on the delivery screen; the payment is not made yet, so it can't be marked delivered
        assertTrue(shown(activity) instanceof DeliveryDetailFragment);
        assertFalse(DeliveryModel.getByShipmentTask(activity, LastMileScreens.task("12345678901")) != null
                && DeliveryModel.getByShipmentTask(activity, LastMileScreens.task("12345678901")).isPaymentDone());
    }

    /** The payment SDK's screen, started from the delivery's payment card. */
    private static PaymentsOption openSdk(DetailActivity activity) {
        CoreScreens.click(activity.findViewById(R.id.card_phyphi_mode));
        Intent[] next = new Intent[1];
        // (the screen asked for permissions before)
        assertTrue(CoreScreens.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && new ComponentName(activity, PaymentsOption.class).equals(next[0].getComponent())));
        return Robolectric.buildActivity(PaymentsOption.class, next[0]).setup().get();
    }

    /** The payment SDK's card, its options (the gateway's session) and UPI QR; pending until the customer pays. */
    @Test
    public void theSdksQrPaymentIsPendingUntilPaid() {
        DetailActivity activity = openPayment();
        PaymentsOption sdk = openSdk(activity);
        assertTrue(CoreScreens.shows(sdk, "Unified Couriers"));
        // the merchant's five options alone
        assertTrue(sdk.findViewById(R.id.i5).isShown() && !sdk.findViewById(R.id.i6).isShown());
        // each option's icon, from the gateway's CDN, in a colour of its own
        ImageView upi = sdk.findViewById(R.id.i1), bharatQr = sdk.findViewById(R.id.i2);
        // (Picasso hands its results on after a delay: the looper's clock moves on meanwhile)
        assertTrue(app.dashboard.HubScreens.await(() -> upi.getDrawable() instanceof BitmapDrawable && bharatQr.getDrawable() instanceof BitmapDrawable));
        assertNotEquals(((BitmapDrawable) upi.getDrawable()).getBitmap().getPixel(0, 0), ((BitmapDrawable) bharatQr.getDrawable()).getBitmap().getPixel(0, 0));
        CoreScreens.click(sdk.findViewById(R.id.i1));
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(sdk, "UPI QR")));
        CoreScreens.click(sdk.findViewById(R.id.btn_sdk_qr_check_status));
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(sdk, "still pending")));
        GatewayRoutes.markPaid("12345678901a");
        CoreScreens.click(sdk.findViewById(R.id.btn_sdk_qr_check_status));
        assertTrue(CoreScreens.await(() -> sdk.isFinishing()
                && DeliveryModel.getByShipmentTask(activity, LastMileScreens.task("12345678901")).isPaymentDone()));
    }

    /** Aadhaar Pay's banks (from the gateway's session), each with its icon from the gateway. */
    @Test
    public void aadhaarPayListsTheBanksWithTheirIcons() {
        PaymentsOption sdk = openSdk(openPayment());
        // (the phone gives the app its signing certificate, which the bank list request carries)
        shadowOf(sdk.getPackageManager()).getInternalMutablePackageInfo(sdk.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        CoreScreens.click(sdk.findViewById(R.id.i3));
        assertTrue(CoreScreens.await(() -> sdk.getSharedPreferences("AppSdk", 0).getString("bankJsonStringArray", null) != null));
        CoreScreens.click(sdk.findViewById(R.id.listOfBanks));
        assertTrue(app.dashboard.HubScreens.await(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.bankiconId))
                .getDrawable() instanceof BitmapDrawable));
    }
}

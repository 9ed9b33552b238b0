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
import com.selterix.unified_new_arch.common.extras.view.activities.P1Screens;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.P2Screens;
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
 * Job 50: collecting the COD amount of a delivery by QR. (The UPI path goes to Razorpay's virtual accounts at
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
        DetailActivity activity = P2Screens.openTrip("12345678901");
        assertTrue(shown(activity) instanceof DeliveryDetailFragment);
        P1Screens.click(activity.findViewById(R.id.btn_del_collect_payment));
        assertTrue(shown(activity) instanceof CodPaymentFragment);
        return activity;
    }

    @Test
    public void aQrCodeIsShownForTheAmount() {
        DetailActivity activity = openPayment();
        P1Screens.click(activity.findViewById(R.id.card_paytm_mode));
        assertTrue(P1Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_qr_code) != null));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("getQRCode")));
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        P1Screens.click(qr.getButton(AlertDialog.BUTTON_POSITIVE));
        // back on the delivery screen; the payment is not made yet, so it can't be marked delivered
        assertTrue(shown(activity) instanceof DeliveryDetailFragment);
        assertFalse(DeliveryModel.getByShipmentTask(activity, P2Screens.task("12345678901")) != null
                && DeliveryModel.getByShipmentTask(activity, P2Screens.task("12345678901")).isPaymentDone());
    }

    /** The payment SDK's screen, started from the delivery's payment card. */
    private static PaymentsOption openSdk(DetailActivity activity) {
        P1Screens.click(activity.findViewById(R.id.card_phyphi_mode));
        Intent[] next = new Intent[1];
        // (the screen asked for permissions before)
        assertTrue(P1Screens.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && new ComponentName(activity, PaymentsOption.class).equals(next[0].getComponent())));
        return Robolectric.buildActivity(PaymentsOption.class, next[0]).setup().get();
    }

    /** Job 59: the payment SDK's card, its options (the gateway's session) and UPI QR; pending until the customer pays. */
    @Test
    public void theSdksQrPaymentIsPendingUntilPaid() {
        DetailActivity activity = openPayment();
        PaymentsOption sdk = openSdk(activity);
        assertTrue(P1Screens.shows(sdk, "Unified Couriers"));
        // the merchant's five options alone
        assertTrue(sdk.findViewById(R.id.i5).isShown() && !sdk.findViewById(R.id.i6).isShown());
        // each option's icon, from the gateway's CDN, in a colour of its own
        ImageView upi = sdk.findViewById(R.id.i1), bharatQr = sdk.findViewById(R.id.i2);
        // (Picasso hands its results on after a delay: the looper's clock moves on meanwhile)
        assertTrue(app.dashboard.P4Screens.await(() -> upi.getDrawable() instanceof BitmapDrawable && bharatQr.getDrawable() instanceof BitmapDrawable));
        assertNotEquals(((BitmapDrawable) upi.getDrawable()).getBitmap().getPixel(0, 0), ((BitmapDrawable) bharatQr.getDrawable()).getBitmap().getPixel(0, 0));
        P1Screens.click(sdk.findViewById(R.id.i1));
        assertTrue(P1Screens.await(() -> P1Screens.shows(sdk, "UPI QR")));
        P1Screens.click(sdk.findViewById(R.id.btn_sdk_qr_check_status));
        assertTrue(P1Screens.await(() -> P1Screens.shows(sdk, "still pending")));
        GatewayRoutes.markPaid("12345678901a");
        P1Screens.click(sdk.findViewById(R.id.btn_sdk_qr_check_status));
        assertTrue(P1Screens.await(() -> sdk.isFinishing()
                && DeliveryModel.getByShipmentTask(activity, P2Screens.task("12345678901")).isPaymentDone()));
    }

    /** Job 59: Aadhaar Pay's banks (from the gateway's session), each with its icon from the gateway. */
    @Test
    public void aadhaarPayListsTheBanksWithTheirIcons() {
        PaymentsOption sdk = openSdk(openPayment());
        // (the phone gives the app its signing certificate, which the bank list request carries)
        shadowOf(sdk.getPackageManager()).getInternalMutablePackageInfo(sdk.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        P1Screens.click(sdk.findViewById(R.id.i3));
        assertTrue(P1Screens.await(() -> sdk.getSharedPreferences("AppSdk", 0).getString("bankJsonStringArray", null) != null));
        P1Screens.click(sdk.findViewById(R.id.listOfBanks));
        assertTrue(app.dashboard.P4Screens.await(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.bankiconId))
                .getDrawable() instanceof BitmapDrawable));
    }
}

/*
 * Runs the FTC payment steps: it builds request models and sends them through ApiRequest
 * subclasses, each constructed with true, a context and the caller's Handler, and any
 * JSONException is printed and swallowed. requestQrCode keeps the bundle's "id" as paymentId and
 * shows a dialog with the bundle's "qr_code" image. The dialog's Done button sends a status
 * request and then turns on usePaymentId. From then on, sendPaymentStatusRequest takes its
 * transaction id from paymentId rather than from the model it is given. showError only stores an
 * email and a mobile, which requestPaymentStatus later copies into its link request.
 */
package app.ftc.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.karumi.dexter.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.cargo.ftc.EpaymentModel;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.network.ApiRequest;
import app.cargo.fragments.LanvaRelMpsFragment;
import app.helpers.FragmentHelper;
import ftc.callback.FtcRequestListener;
import ftc.callback.FtcView;
import ftc.request.FtcCashCollectedRequest;
import ftc.request.FtcEpaymentRequest;
import ftc.request.FtcPaymentLinkRequest;
import ftc.request.FtcPaymentStatusRequest;
import ftc.request.RazorpayVirtualAccountRequest;

import org.json.JSONException;

/**
 * Purpose - Presenter class of Payment for FTC
 */

public class PaymentPresenter implements FtcRequestListener {

    public PaymentPresenter(Context context) {
        this.context = context;
    }

    /**
     * Set once by the constructor and used by sendPaymentStatusRequest and requestPaymentStatus;
     * methods that take their own Context parameter use that parameter instead.
     */
    public Context context;
    public FTCPaymentStatusModel paymentStatus;
    public CargoPickupChildModel pickupModel;
    /**
     * paymentId is filled from the "id" entry of the bundle passed to requestQrCode; email and
     * mobile are filled only by showError and stay null until it runs.
     */
    public String paymentId,email;

    public String mobile;

    /**
     * Starts false. Once the QR Done button sets it, every later sendPaymentStatusRequest uses
     * paymentId as the transaction id.
     */
    public boolean usePaymentId;

    /**
     * Reads the field of the given instance, so the QR click handler passes PaymentPresenter.this
     * to get the id stored by requestQrCode.
     */
    public static String getPaymentId(PaymentPresenter paymentPresenter) {
        return paymentPresenter.paymentId;
    }

    /**
     * Sets the flag on the given presenter and returns the argument unchanged.
     */
    public static boolean setUsePaymentId(PaymentPresenter paymentPresenter, boolean usePaymentId) {
        paymentPresenter.usePaymentId = usePaymentId;

        return usePaymentId;
    }


    /**
     * Opens LanvaRelMpsFragment with the pickup under the "childValues" key and adds the swap to
     * the back stack. The pickup is not stored on this presenter.
     */
    @Override
    public void setPickupModel(CargoPickupChildModel pickupModel) {

        Fragment fragment = new LanvaRelMpsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("childValues", pickupModel);
        fragment.setArguments(bundle);

        // The stored context must be an AppCompatActivity, because the cast is needed to reach its
        // support fragment manager.
        FragmentHelper.replaceFragment(((AppCompatActivity) context).getSupportFragmentManager(), R.id.container, fragment, true);

    }

    @Override
    public void requestQrCode(
            Bundle bundle,
            final Context context, final Handler handler,
             final CargoPickupChildModel pickupModel) {

        // The dialog and its click handler use the context parameter; the status request sent on
        // Done uses the presenter's own context field.
        this.pickupModel = pickupModel;
        String qrImageKeyvalue = bundle.getString("qr_code");
        paymentId = bundle.getString("id");
        AlertDialog.Builder alertDialogBuilder = null;

        alertDialogBuilder = new AlertDialog.Builder(context);

        final View view = View.inflate(context,com.selterix.unified_new_arch.R.layout.fragment_dialog_razorpay,null);
        ImageView ivQRCode = (ImageView) view.findViewById(com.selterix.unified_new_arch.R.id.iv_qr_code);
        Button btnQRDone = (Button) view.findViewById(com.selterix.unified_new_arch.R.id.btn_done_razor_pay);

        alertDialogBuilder.setView(view);

        // load the QR code image without caching it
        Picasso.with(context).load(qrImageKeyvalue).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(com.selterix.unified_new_arch.R.drawable.ic_sync_black_24dp).into(ivQRCode);


        final AlertDialog dialog = alertDialogBuilder.create();


        // Builds a fresh status model that carries the stored paymentId. It sends the request
        // first and only then sets usePaymentId, so this first request carries paymentId either
        // way.
        btnQRDone.setOnClickListener(v -> {

            FTCPaymentStatusModel pStatuesModel = new FTCPaymentStatusModel();
            pStatuesModel.setTransactionId(getPaymentId(PaymentPresenter.this ));
            sendPaymentStatusRequest(handler, pickupModel, pStatuesModel);
            setUsePaymentId(PaymentPresenter.this , true);
            dialog.dismiss();

        });



        // The size is applied after show(). For example, a 1080x1920 display gives
        // (int)(1080*0.9)=972 by (int)(1920*0.9)=1728.
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.9f);
        layoutParams.height = (int) (height * 0.9f);
        dialog.getWindow().setAttributes(layoutParams);



    }

    /**
     * Shows nothing; it only records the two values that requestPaymentStatus sends as the payment
     * URL and the payment mode.
     */
    @Override
    public void showError(String email, String mobile) {

        this.email = email;
        this.mobile = mobile;

    }

    /**
     * pickupModel must be non-null, since its AWB number becomes the FTC reference. The model
     * passed in supplies only the transaction id, and only while usePaymentId is false.
     */
    public void sendPaymentStatusRequest(final Handler handler, final CargoPickupChildModel pickupModel, FTCPaymentStatusModel pStatuesModel) {

        FTCPaymentStatusModel pStatusObj = new FTCPaymentStatusModel();
        pStatusObj.setFtcReference(pickupModel.getAwbNo());

        if(usePaymentId){

            pStatusObj.setTransactionId(paymentId);
        }
        else {
            pStatusObj.setTransactionId(pStatuesModel.getTransactionId());
        }


        ApiRequest apiRequest = new FtcPaymentStatusRequest(true, context, handler);

        try {

            apiRequest.send(pStatusObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void requestPaymentLink(Context context, Handler handler, boolean isUntracabaleAllowed, String trnsactionType, String modeOfPayment) {

        // trnsactionType must be non-null. Only "Cash", in any letter case, sends a request, with
        // modeOfPayment as its body; any other type sends nothing.
        if(trnsactionType.equalsIgnoreCase("Cash")) {

            ApiRequest apiRequest = new FtcCashCollectedRequest(true,context ,handler);

            try {

                apiRequest.send(modeOfPayment);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Keeps the pickup and the status on the presenter and then sends a status request for them.
     */
    @Override
    public void handlePaymentStatus(final Handler handler, FtcView ftcView, boolean isUntracabaleAllowed, final CargoPickupChildModel pickupModel, FTCPaymentStatusModel paymentStatus) {

        this.pickupModel = pickupModel;
        this.paymentStatus = paymentStatus;
        sendPaymentStatusRequest(handler, pickupModel, paymentStatus);

    }

    @Override
    public void requestPaymentStatus(Handler handler, boolean isUntracabaleAllowed, CargoPickupChildModel pickupModel) {

        // The order id is the pickup's AWB number. The URL and mode fields take the email and
        // mobile stored by showError, so they are null if showError has not run.
        EpaymentModel epaymentModel = new EpaymentModel();
        epaymentModel.setOrderId(pickupModel.getAwbNo());
        epaymentModel.setPaymentUrl(email);
        epaymentModel.setPaymentMode(mobile);


        ApiRequest epaymentPRequest = new FtcPaymentLinkRequest(true,context ,handler);

        try {
            epaymentPRequest.send(epaymentModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the pickup and sends it to RazorpayVirtualAccountRequest, using the context given to
     * this call.
     */
    @Override
    public void requestCashCollected(Context context, Handler handler, boolean isUntracabaleAllowed, CargoPickupChildModel pickupModel) {

        this.pickupModel = pickupModel;
        ApiRequest apiRequest = new RazorpayVirtualAccountRequest(true, context, handler);
        try {
            apiRequest.send(pickupModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the speech string as the request body.
     */
    @Override
    public void requestEpayment(Context context, Handler handler, boolean isUntracabaleAllowed, String speech) {

        ApiRequest apiRequest = new FtcEpaymentRequest(true, context, handler);

        try {

            apiRequest.send(speech);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showMessage(String message, Context context) {


    }

}

/*
 * Runs the handover payment actions: it shows a QR-code dialog, and builds and executes network
 * requests for the e-payment link, cash collection, payment status and virtual-account status. The
 * QR dialog and postFtcPayment share transactionId and paymentDone. Pressing Done in the dialog
 * marks the QR transaction as done, and later status posts then send that stored ID. Every request
 * gets the caller's Handler. A JSONException from execute is only printed, so callers get no
 * failure signal from these methods.
 */
package app.handover.payment.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverEPaymentModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.handover.net.CashCollectedRequest;
import app.handover.net.PaymentStatusRequest;
import app.handover.net.SendPaymentLinkRequest;
import app.handover.net.VirtualAccountRequest;
import app.handover.payment.HandoverPaymentHandler;
import app.handover.payment.PaymentView;
import app.network.ApiRequest;

import org.json.JSONException;

public class HandoverPaymentHandlerImpl implements HandoverPaymentHandler {

    /**
     * Used for the e-payment link and payment-status requests; postCashPayment and
     * postPaymentStatus use their own context argument instead.
     */
    public Context context;
    /**
     * Set from the "id" entry of the bundle passed to showQrCode, and sent by postFtcPayment once
     * paymentDone is true.
     */
    public String transactionId;
    /**
     * Becomes true only when the QR dialog's Done button is pressed and is not reset in this
     * class; it switches postFtcPayment to the stored transactionId.
     */
    public boolean paymentDone;
    /**
     * Last model passed to recordPayment.
     */
    public FTCPaymentStatusModel paymentModel;

    public HandoverPaymentHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void showQrCode(Bundle bundle, Context context,
                           Handler handler, String awbNo) {
        // "qr_code" holds the image location given to Picasso and "id" holds the transaction ID; a
        // missing key yields null.
        String qrImgPath = bundle.getString("qr_code");
        transactionId = bundle.getString("id");

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.fragment_dialog_razorpay, null);
        ImageView qrImgView = dialogView.findViewById(R.id.iv_qr_code);
        Button btnDone = dialogView.findViewById(R.id.btn_done_razor_pay);
        alertDialog.setView(dialogView);

        // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache, so each
        // dialog loads the current QR image; the placeholder shows until the image arrives.
        Picasso.with(context).load(qrImgPath)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_sync_black_24dp)
                .into(qrImgView);
        final AlertDialog dialog = alertDialog.create();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status model already carries transactionId, so postFtcPayment sends the same
                // ID whether or not paymentDone is set yet. Setting paymentDone afterwards makes
                // later recordPayment calls send this ID instead of their model's.
                FTCPaymentStatusModel ftcPaymentStatusModel = new FTCPaymentStatusModel();
                ftcPaymentStatusModel.setTransactionID(transactionId);
                ftcPaymentStatusModel.setAwbNo(awbNo);
                postFtcPayment(handler, ftcPaymentStatusModel);
                paymentDone = true;
                dialog.dismiss();
            }
        });

        // The window is sized after show(). copyFrom keeps the dialog's other attributes, and only
        // width and height are replaced with 90% of the screen, e.g. a 1080x1920 display gives
        // 972x1728 after truncation to int.
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (deviceWidth * 0.9f);
        int dialogWindowHeight = (int) (deviceHeight * 0.9f);
        lp.width = dialogWindowWidth;
        lp.height = dialogWindowHeight;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void postEPayment(Handler handler, boolean isShowLoader,
                             HandoverPostParams reqParams) {
        HandoverEPaymentModel paymentRequestModel = new HandoverEPaymentModel();
        paymentRequestModel.setAwbNo(reqParams.getAwb());
        paymentRequestModel.setEmailID(reqParams.getFtcconsigneeemail());
        paymentRequestModel.setMobileNumber(reqParams.getFtcconsigneephone());
        // Built with this object's context field, not a parameter.
        ApiRequest paymentRequest = new SendPaymentLinkRequest(
                true, context, handler
        );
        try {
            paymentRequest.execute(paymentRequestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postCashPayment(Context context, Handler handler,
                                boolean isShowLoader, String pValue, HandoverPostParams reqParams) {
        // Only a case-insensitive "Cash" value (e.g. "CASH") starts a request; any other value
        // does nothing, and a null value throws NullPointerException.
        if (pValue.equalsIgnoreCase("Cash")) {
            ApiRequest cashCollectedRequest = new CashCollectedRequest(true,
                    context, handler
            );
            try {
                cashCollectedRequest.execute(reqParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void recordPayment(Handler handler, PaymentView paymentView, boolean paymentDone,
                              String paymentValue, FTCPaymentStatusModel paymentModel) {
        // Keeps the model, then posts its status. postFtcPayment picks the transaction ID using
        // the paymentDone field set by the QR dialog, not the argument of the same name.
        this.paymentModel = paymentModel;
        postFtcPayment(handler, paymentModel);
    }

    public void postFtcPayment(Handler handler, FTCPaymentStatusModel paymentModel) {
        // Builds a fresh model with only the AWB and transaction ID, so other fields of the passed
        // model are not sent. Example: after the QR dialog's Done, a later call with a model
        // holding another ID still sends transactionId.
        FTCPaymentStatusModel ftcPaymentStatusModel = new FTCPaymentStatusModel();
        ftcPaymentStatusModel.setAwbNo(paymentModel.getAwbNo());
        if (paymentDone)
            ftcPaymentStatusModel.setTransactionID(transactionId);
        else
            ftcPaymentStatusModel.setTransactionID(paymentModel.getTransactionID());
        ApiRequest paymentStatusRequest = new PaymentStatusRequest(
                true, context, handler
        );
        try {
            paymentStatusRequest.execute(ftcPaymentStatusModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postPaymentStatus(Context context, Handler handler,
                                  boolean isShowLoader, FTCPaymentStatusModel reqparams) {
        // Sends the given status model as-is through VirtualAccountRequest with the caller's
        // context.
        ApiRequest virtualAccountRequest = new VirtualAccountRequest(true,
                context, handler
        );
        try {
            virtualAccountRequest.execute(reqparams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String s, Context context) {

    }

    @Override
    public void collectCash(Context context, Handler handler,
                            boolean isShowLoader, String otp) {

    }

    @Override
    public void onPrepare(HandoverPostParams reqParams) {

    }
}

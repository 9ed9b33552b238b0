/*
 * Declares the handover payment operations: showing a payment QR code, sending an e-payment link,
 * posting cash, payment-status and recorded-payment requests, and hooks for messages, cash
 * collection and preparation. Methods that start requests take an Android Handler, and the
 * implementation passes that Handler to each request it builds.
 */
package app.handover.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

public interface HandoverPaymentHandler {

    void showQrCode(
            Bundle bundle,
            Context context,
            Handler handler,
            String awbNo
    );

    void postEPayment(
            Handler handler,
            boolean isShowLoader,
            HandoverPostParams reqParams
    );

    void postCashPayment(
            Context context,
            Handler handler,
            boolean isShowLoader,
            String paymentMode,
            HandoverPostParams reqParams
    );

    /**
     * In the implementation shown, this sends the given model through a virtual-account request.
     */
    void postPaymentStatus(
            Context context,
            Handler handler,
            boolean isShowLoader,
            FTCPaymentStatusModel reqparams
    );

    void showMessage(
            String message,
            Context context
    );

    void recordPayment(
            Handler handler,
            PaymentView partial,
            boolean paymentDone,
            String paymentValue,
            FTCPaymentStatusModel paymentModel
    );

    void collectCash(
            Context context,
            Handler handler,
            boolean isShowLoader,
            String otp
    );

    void onPrepare(
            HandoverPostParams reqparams
    );
}

/*
 * Declares the operations a payment-collection screen can request for a pickup: checking payment
 * status, getting a QR code, marking cash collected, sending an e-payment or a payment link, and
 * reporting errors or messages. Most methods take an Android Handler, which matches the request
 * classes in ftc.request. Those classes report their outcome by posting a Message with a numeric
 * what code to a Handler.
 */
package ftc.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

public interface FtcRequestListener {
    void handlePaymentStatus(Handler handler, FtcView ftcView, boolean isFtc, CargoPickupChildModel cargoPickupChildModel, FTCPaymentStatusModel ftcPaymentStatusModel);

    void requestQrCode(Bundle bundle, Context context, Handler handler, CargoPickupChildModel cargoPickupChildModel);

    void setPickupModel(CargoPickupChildModel cargoPickupChildModel);

    void showError(String heading, String errorMessage);

    void requestCashCollected(Context context, Handler handler, boolean isFtc, CargoPickupChildModel cargoPickupChildModel);

    void requestEpayment(Context context, Handler handler,
                         boolean isFtc, String phoneNumber);
    void requestPaymentLink(Context context, Handler handler,
                            boolean isFtc, String awbNo, String phoneNumber);

    void requestPaymentStatus(Handler handler,
                              boolean isFtc, CargoPickupChildModel cargoPickupChildModel);

    void showMessage(String statusMessage, Context context);
}

/*
 * Declares what a payment view exposes to its controller: progress display, enable checks per FTC
 * flag, matching an AWB against the current one, saving and restoring state through a Bundle, and
 * redrawing payment details from a status model.
 */
package ftc.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

public interface FtcView {

    boolean hasPendingRequest();

    void refreshView();

    boolean isSameAwb(String awbNo, boolean isFtc);

    void showProgress();

    void attachView(Context context, View view);

    boolean checkEnabled(Boolean isFtc);

    void hideProgress();

    void saveState(Bundle outState);

    void restoreState(Bundle state);

    void onBackPressed();

    void updatePaymentUi(CargoPickupChildModel cpmodel, FTCPaymentStatusModel paymentStatus);

}

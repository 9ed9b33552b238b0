/*
 * Contract for the drop-scan summary screen: view binding, the NDR reason form and attempt
 * counter, signature capture, the vendor phone list, three quantity counters and input validation.
 */
package app.rto.dropscan.ui;

import android.content.Intent;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface DropScanSummaryView {
    void bindViews(View view);

    void decrementAttempts();

    void setupForm();

    /**
     * Pairs with decrementAttempts; the implementation's submitNdr raises the count.
     */
    int getAttemptCount();

    void submitNdr(String ndrId, String ndrLabel);

    void hideReasonCard();

    void onSignatureCaptured(Intent intent, String ndrId, String ndrLabel);

    void showVendorPhones(HashMap<String, ArrayList<PartialListModel>> vendorPhoneMap);

    void showNoPhoneMessage();

    void setDeliveredQty(int delivered);

    void setTotalQty(int total);

    void setNotDeliveredQty(int notDeliveredQty);

    boolean validateInputs(View view);
}

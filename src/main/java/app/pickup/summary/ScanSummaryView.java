/*
 * Contract for the pick-scan summary screen. It provides setters for the six summary counts,
 * signature and photo capture, vendor contact display and validation before completing, plus a
 * counter the caller can read and decrement. The presenter fills the counts, and the screen drives
 * the rest.
 */
package app.pickup.summary;

import android.content.Intent;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface ScanSummaryView {
    void bindViews(View view);

    void showAlert(String message);

    void onReset();

    void setTotalQty(int quantity);

    void setTotalMpsFamily(int num);

    void setPickedQty(int num);

    void setIncompleteMpsFamily(int num);

    void setNoPicked(int value);

    void setExtraPickup(int value);

    void setSignature(Intent data, String taskId, String podType);

    void addPhoto(String taskId, String podType);

    void showVendorContacts(HashMap<String, ArrayList<VendorContactDetailModel>> vendorContacts);

    boolean validate(View view, String errorMessage);

    void showExtraViews();

    void showNoContacts();

    int getCount();

    void decrementCount();

}

package app.rto.handover.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

/**
 * Screen contract of the RTO/DTO save-and-proceed step: a delivery reason (and sub-reason) is
 * chosen and saved against the checked scanned shipments of each vendor group.
 */
public interface HandoverContract {
    void bindViews(View view);

    void loadReasons();

    /** One group per scanned vendor group, its scanned shipments as items (all checked). */
    void populateShipments(ArrayList<GlobalInScanModel> scannedGroups, HandoverContract contract);

    ArrayList<String> getCheckedShipmentIds();

    /** Takes the saved shipments off the list. */
    void removeShipments(ArrayList<String> shipmentIds);

    /** True when no unsaved item is left (every remaining item checked; an empty list is true). */
    boolean allItemsChecked();

    /** False (with an alert) while the placeholder reason is selected. */
    boolean validateReasonSelected();

    String getSelectedReasonCode();

    String getSelectedReasonRemark();

    /** The sub-reason's code, "" when the reason has none. */
    String getReasonCode();

    /** The sub-reason's name, "" when the reason has none. */
    String getSelectedReasonName();

    void enableProceed();

    void disableProceedClick();

    void hideTopLayout();

    void hideSaveButton();

    void showError(String message);

    void showDialog(Context context, String title, String message, String positiveText, String negativeText,
                    DialogInterface.OnClickListener clickListener);
}

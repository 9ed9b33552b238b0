/*
 * Contract between the pick-complete screen and the code that drives it. It covers binding views,
 * reading the chosen no-pickup reason and sub-reason, listing and removing checked shipments,
 * switching the proceed and save buttons, and showing alerts or dialogs. setData supplies the
 * scanned vendor data to display.
 */
package app.pickup.complete;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface PickCompleteView {
    void bindViews(View view);
    void showAlert(String message);
    boolean isValid();
    void loadReasons();
    boolean isReasonSelected();
    void hideTopLayout();
    String getReasonCode();
    String getSubReasonCode();
    String getReasonName();
    void enableProceed();
    ArrayList<String> getSelectedNames();
    void hideSaveButton();
    void disableProceed();
    void removeItems(ArrayList<String> selectedNames);
    String getSubReasonName();
    void showDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick);

    void setData(ArrayList<GlobalInScanModel> parseScannedData, PickCompleteView pickCompleteView);
}

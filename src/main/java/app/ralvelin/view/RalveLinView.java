/*
 * Contract for a screen that scans shipments and removes them with a chosen reason, covering view
 * binding, scan modes, alerts and the shipment list.
 */
package app.ralvelin.view;

import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

public interface RalveLinView {
    void bindViews(View view);
    void showAlert(String message);
    void stopCameraScan();

    void startCameraScan(View view);

    /**
     * The presenter handles HardwareScanner, CameraScanner and ManualEntry; any other value does
     * nothing.
     */
    void selectScanMode(String scanly);

    void showRemoveConfirmation(DialogInterface.OnClickListener removeOnClickListener, DialogInterface.OnClickListener cancelOnClickListener);

    void resetInput();

    void showAlertFromResource(int resId);

    void showShipmentList(ArrayList<ShipmentModel> removeShipments);

    boolean goBack();

    boolean validateRemoval(int size);

    void applyReasonToShipments(ArrayList<ShipmentModel> removeShipments);

    void removeShipment(ShipmentModel shipment);
}
